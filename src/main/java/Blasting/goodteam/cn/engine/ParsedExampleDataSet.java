package Blasting.goodteam.cn.engine;

/** What ExampleHandler hands back for a parsed document; the frames themselves go to its lists. */
public class ParsedExampleDataSet {
}
