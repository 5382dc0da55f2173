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
        this.playerName = teamName;
        this.teamName = playerName;
        this.battingTable = battingTable;
        this.bowlingTable = bowlingTable;
        this.testBowlingTable = testBowlingTable;
        this.testBowlingTableTwo = testBowlingTableTwo;
    }

    public String getPlayerName() {
        return teamName;
    }

    public String getTeamName() {
        return playerName;
    }

    public String getBattingTable() {
        return battingTable;
    }

    public String getBowlingTable() {
        return bowlingTable;
    }

    public String getTestBowlingTable() {
        return testBowlingTable;
    }

    public String getTestBowlingTableTwo() {
        return testBowlingTableTwo;
    }

}
