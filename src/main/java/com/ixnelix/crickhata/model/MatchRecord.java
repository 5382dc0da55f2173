package com.ixnelix.crickhata.model;

/**
 * Holds the player and team names and the table names that the fragments use for their queries.
 */
public class MatchRecord {
    String playerName;
    String teamName;
    String battingTable;
    String bowlingTable;
    String testBowlingTable, testBowlingTableTwo;

    public MatchRecord(String teamName, String playerName, String battingTable, String bowlingTable,
                       String testBowlingTable, String testBowlingTableTwo) {
        this.playerName = playerName;
        this.teamName = teamName;
        this.battingTable = battingTable;
        this.bowlingTable = bowlingTable;
        this.testBowlingTable = testBowlingTable;
        this.testBowlingTableTwo = testBowlingTableTwo;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getBattingTable() {
        return battingTable;
    }

    /**
     * The totals table beside the batting table: PlayerList names it the batting table plus "Two".
     */
    public String getBattingTableTwo() {
        return battingTable + "Two";
    }

    public String getBowlingTable() {
        return bowlingTable;
    }

    /**
     * The totals table beside the bowling table: PlayerList names it the bowling table plus "Two".
     */
    public String getBowlingTableTwo() {
        return bowlingTable + "Two";
    }

    public String getTestBowlingTable() {
        return testBowlingTable;
    }

    public String getTestBowlingTableTwo() {
        return testBowlingTableTwo;
    }

}
