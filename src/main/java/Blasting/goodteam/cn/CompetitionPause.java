package Blasting.goodteam.cn;

/**
 * The competition's pause screen: the same screen and results as MarathonPause (1 resumes,
 * 2 saves and leaves); GameApp hands the result to the competition.
 */
public class CompetitionPause extends MarathonPause {
}
