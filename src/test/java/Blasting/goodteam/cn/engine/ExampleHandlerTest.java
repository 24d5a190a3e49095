/*
 * Parses a two-frame framelist with SAX through ExampleHandler and checks that the handler keeps
 * each frame's name and its w, h, x and y attributes in its static lists, in document order.
 */
package Blasting.goodteam.cn.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class ExampleHandlerTest {

	@Test
	public void readsTheFramesOfAFrameListIntoItsLists() throws Exception {
		String xml = "<framelist><frame name=\"box\" w=\"32\" h=\"40\" x=\"5\" y=\"7\"/>"
				+ "<frame name=\"star\" w=\"54\" h=\"54\" x=\"0\" y=\"96\"/></framelist>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		ExampleHandler handler = new ExampleHandler();
		factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);

		assertNotNull(handler.getParsedData());
		assertEquals(Arrays.asList("box", "star"), ExampleHandler.NameList);
		// ParList1 to ParList4 hold w, h, x and y as Integers; the box frame gives 32, 40, 5 and
		// 7.
		assertEquals(Arrays.asList(32, 54), ExampleHandler.ParList1);
		assertEquals(Arrays.asList(40, 54), ExampleHandler.ParList2);
		assertEquals(Arrays.asList(5, 0), ExampleHandler.ParList3);
		assertEquals(Arrays.asList(7, 96), ExampleHandler.ParList4);
	}
}
