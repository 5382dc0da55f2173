/*
 * Holds no state: its constructor accepts two strings and stores neither.
 */
package com.ixnelix.crickhata.model;

public class TeamKey {
    public TeamKey(String teamKey, String teamKeyTableName) {
    }
}
