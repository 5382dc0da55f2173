/*
 * Keeps a cricket scoring app's data in one SQLite file: a fixed AllTeams list plus tables created
 * at run time for each team, player, innings record and running total. Callers pick a table by
 * name, and nearly every method strips non-word characters from that name before building SQL.
 * Per-innings batting and bowling rows feed the per-player totals and the team row through the
 * insert and update methods. The getters read back single values, and the set methods write the
 * ODI, T20 and Test columns of one player row. The inner helper creates AllTeams on first open.
 * When the stored schema version is older, it adds columns to existing tables in a fixed order of
 * upgrade steps.
 */
package com.ixnelix.crickhata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stores teams, players and their batting, bowling and team statistics in
 * per-table SQLite tables. Every table name passed in is stripped of non-word
 * characters before use.
 */

public class StatsDatabase {

	/** Open helper to manage database. */
	public DatabaseHelper dbHelper;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The Context to use
	 */

	public StatsDatabase(Context context) {
		// Building the helper does not open the file. The first getWritableDatabase or
		// getReadableDatabase call opens it, and on that call onCreate runs for a new file, or
		// onUpgrade runs when the stored version is below 5.
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Insert a new player into the given table.
	 * 
	 * @param username
	 *            name of the player to add
	 * @return row ID of inserted row, or -1 if failed
	 */
	public long insertPlayer(String tablename,String username) {
		// SQLiteOpenHelper caches the opened database, so repeated calls here and in every other
		// method return the same connection.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Table names cannot be bound as SQL parameters, so they are cleaned instead: "\W+"
		// removes every run of characters outside letters, digits and underscore, so "My Team-1"
		// becomes "MyTeam1".
		tablename = tablename.replaceAll("\\W+", "");
		

		ContentValues initialValues = new ContentValues();
		// Only playername is set; sumOfRunOfPlayers, tarikh and any upgrade columns stay NULL
		// until a set method writes them.
		initialValues.put("playername", username);

		return db.insert(tablename, null, initialValues);
	}

	/**
	 * Query all teams.
	 * 
	 * @return Cursor over the team names and their ids
	 */

	public Cursor queryAllTeams() {
		// AllTeams is a fixed name created in onCreate, so no stripping is needed here.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.query("AllTeams",new String[] { "teams", "_id" }, null, null,
				null, null, null);
		if (c != null) {
			// The returned cursor already sits on the first row, or stays before it when there are
			// no teams; the caller reads from there and must close it.
			c.moveToFirst();
		}
		return c;
	}

	public Cursor queryPlayerRuns(String table) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		table = table.replaceAll("\\W+", "");
		// Works only on a table made by createPlayerTable, since these three columns exist nowhere
		// else.
		Cursor c = db.query(table, new String[] {  "_id", "playername",
				"sumOfRunOfPlayers" }, null, null, null, null, null);

		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}

	public long insertTeam(String team) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues initialValues = new ContentValues();

		// The team name is stored as a bound value, so it keeps its spaces and punctuation here
		// even though tables derived from it lose them.
		initialValues.put("teams", team);

		// Returns the new row id, or -1 when the insert fails.
		return db.insert("AllTeams", null, initialValues);

	}

	/**
	 * Uses the Context passed to this call, not the one given to the constructor, and removes the
	 * file the helper opens.
	 */
	public void deleteDatabase(Context context) {

		// Every table, including AllTeams, goes with the file.
		context.deleteDatabase(DatabaseHelper.DATABASE_NAME);

	}

	/**
	 * Matches on _id, with rowId bound as an argument, so the caller must pass the row's id as a
	 * string.
	 */
	public void renamePlayer(String tableName, String rowId, String newName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		ContentValues values = new ContentValues();

		// Unlike insertPlayer, the name is not stripped here; only the table name is cleaned.
		values.put("playername", newName);

		// Only the player's own row changes, even when another player has the same name.
		db.update(tableName, values, "_id" + " = ?",
				new String[] { rowId });

	}

	public void renameTable(String oldName, String newName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Both names are stripped the same way insertTeam's callers' table names are. SQLite
		// raises an error, which execSQL throws, if the old table is missing or the new name is
		// already taken.
		db.execSQL("ALTER TABLE " + oldName.replaceAll("\\W+", "")
				+ " RENAME TO " + newName.replaceAll("\\W+", "") + ";");

	}

	/////////////////////////////////////////////////////////////////////////////////////////

	/** Table creation and removal */

	public void createBowlingTable(String tableName) {

		// Per-innings bowling rows; insertBowlingRecord and queryOverBalls use exactly these
		// column names.
		tableName = tableName.replaceAll("\\W+", "");

		// CREATE works on this handle because getReadableDatabase normally returns the same
		// writable database.
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// IF NOT EXISTS makes repeated calls with the same name harmless and keeps any rows
		// already there.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, overBall TEXT, balls INTEGER, runs INTEGER, wickets INTEGER, maidens INTEGER, economy REAL, tarikh TEXT);");

	}

	public void createTeamTable(String tableName) {

		// One row of team totals, written by insertTeamRecord and later changed in place by
		// updateTeamRecord at _id 1.
		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// tEconomy and tAverage hold derived values computed in Java before each write; tarikh
		// receives balls per wicket from those same methods.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _innings INTEGER, tBalls INTEGER, tRuns INTEGER, tWickets INTEGER, tEconomy REAL, tAverage REAL, tMaiden INTEGER, tarikh TEXT);");

	}

	public void createBattingTable(String tableName) {

		// Per-innings batting rows. The date column receives the dismissal text from
		// insertBattingRecord, and tarikh receives the date.
		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, date VARCHAR(255), runs INTEGER, balls INTEGER, strikeRate REAL, sixes INTEGER, fours INTEGER, tarikh TEXT);");

	}

	public void createTotalsTable(String tableName) {

		// Running batting totals for one player. The key is _myRowId, and _id is an ordinary
		// INTEGER column that holds the innings count.
		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// updateTotals targets _myRowId 1, so the totals are expected to live in the first
		// inserted row of this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " (_myRowId INTEGER PRIMARY KEY AUTOINCREMENT, _id INTEGER, totalRuns INTEGER, totalBalls INTEGER, totalSr REAL, totalSixes INTEGER, totalfours REAL, totalNo INTEGER, totalCount INTEGER, average REAL, tarikh TEXT);");

	}

	public void createPlayerTable(String tableName) {

		// Only four columns are created. The ODI, Test, T20 and innings columns that the set and
		// query methods use must be added with addOdiStatColumns, addTestStatColumns and
		// addInningsColumns, or exist through onUpgrade, before those methods are called.
		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, playername INTEGER, sumOfRunOfPlayers INTEGER, tarikh TEXT)");

	}

	public void dropTable(String tableName) {

		// Dropping also removes every row; IF EXISTS makes a missing table a no-op.
		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.execSQL("DROP TABLE IF EXISTS " + tableName);

	}

	public void deleteTable(String tableName) {

		// Behaves the same as dropTable.
		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.execSQL("DROP TABLE IF EXISTS " + tableName);

	}

	//
	// Helper to create/upgrade database and required tables
	//
	public class DatabaseHelper extends SQLiteOpenHelper {

		/** Name of database */
		private static final String DATABASE_NAME = "onlyStatDatabase";
		/** Version of database */
		private static final int DATABASE_VERSION = 5;

		/**
		 * Constructor
		 *
		 * @param context
		 *            Context to use
		 */
		public DatabaseHelper(Context context) {
			// Version 5 is compared with the version stored in the file; a lower stored value
			// makes the framework call onUpgrade on the first open.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			ToastHelper.makeToast(context, "constructor is called");
		}

		/**
		 * Runs only when the file does not yet exist, and creates AllTeams alone. Per-team tables
		 * come later from the create methods, so none of the upgrade steps apply to a fresh
		 * install.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// Create tables

			StringBuilder finalStatement = new StringBuilder();

			// No IF NOT EXISTS is needed because onCreate runs only on an empty file.
			finalStatement
					.append(
							"CREATE TABLE AllTeams (_id INTEGER PRIMARY KEY AUTOINCREMENT, teams VARCHAR(255));");

			db.execSQL(finalStatement.toString());
			Log.d("VS", "inside that onCreate");
		}

		/**
		 * SQLiteOpenHelper runs this inside a transaction, so if any ALTER throws, all steps roll
		 * back and the stored version stays the same. The column methods it calls belong to the
		 * outer StatsDatabase and are reachable because DatabaseHelper is a non-static inner
		 * class.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			Log.d("VS", "updated");

			// each step falls through to the later upgrade steps

			switch (oldVersion) {

			// Starting from version 1, every step runs: tarikh, then ODI columns, then Test and
			// T20 columns, then innings columns after the switch.
			case 1:

				addTarikhColumnToAll(db);
				Log.d("DBUP", "new version " + newVersion);

			// Starting from version 2, the tarikh step is skipped, because those tables already
			// have that column.
			case 2:
				Log.d("DBUP", "inside that oldversion 2");
				addOdiStatColumnsToAll(db);

				Log.d("DBUP", "after");

			// Starting from version 3, only the Test/T20 step and then the innings step run.
			case 3:
				Log.d("DBUP", "latest");
				addTestStatColumnsToAll(db);

			// Version 4 has no step of its own. The break leads to the innings columns below,
			// which every starting version from 1 to 4 reaches.
			case 4:
				
				break;

			// Any other stored version returns before the innings step, so no column is added.
			default:

				return;

			}

			Log.d("DBUP", "updated to db 5");

			// Reached only through the break, after cases 1 to 4.
			addInningsColumnsToAll(db);

		}

	}

	/**
	 * @param db
	 */
	public void addTestStatColumnsToAll(SQLiteDatabase db) {

		Log.d("VS", "inside that new method");
		// Lists every table in the file from sqlite_master, including the system tables that are
		// removed below.
		Cursor cursor = db.rawQuery(
				"SELECT name FROM sqlite_master WHERE type='table'", null);

		List<String> tables = new ArrayList<String>();

		// iterate over the result set, adding every table name to a list

		if (cursor.moveToFirst()) {

			// moveToFirst returning false means no tables, and the list then stays empty.
			while (!cursor.isAfterLast()) {

				tables.add(cursor.getString(0));

				cursor.moveToNext();

			}

		}

		// The cursor is closed before any ALTER so the schema changes do not run while a read of
		// sqlite_master is still open.
		cursor.close();

		// skip the system tables and the team list

		tables.remove("android_metadata");

		// List.remove(Object) drops the first match and does nothing when the name is absent.
		tables.remove("sqlite_sequence");

		// AllTeams holds only team names, so it never gets the statistic columns.
		tables.remove("AllTeams");

		Iterator<String> iterator = tables.iterator();

		// Removal goes through the iterator because removing from the list inside a for-each loop
		// would throw ConcurrentModificationException.
		while (iterator.hasNext()) {

			String name = iterator.next();

			// Example: "IndiaBatting", "IndiaBowling" and "IndiaTwo" are skipped, while "India" is
			// kept and gets the columns. Any table name ending in one of these suffixes is treated
			// the same way.
			if (name.endsWith("Batting") || name.endsWith("Bowling")
					|| name.endsWith("Two")) {

				iterator.remove();

			}

		}

		// Adds 22 columns to each remaining table, 11 Test and 11 T20. SQLite rejects adding a
		// column that already exists, so each table must not have them yet.
		for (String table : tables) {

			Log.d("VS", table);

			// The spellings, including the capital M in testMostRuns against testmostAvg, are the
			// names the set and query methods use. SQLite matches column names without regard to
			// case.
			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "testMostRuns" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN " + "testmostAvg"
					+ " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN " + "testmostSr"
					+ " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "testmostHundreds" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "testmostFifties" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "testmostFours" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "testmostSixes" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "testmostWickets" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "testbestAvg" + " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "testbestEconomy" + " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "testbestSr" + " REAL");

			// /////////////****************test over*****************//

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentyMostRuns" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentymostAvg" + " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentymostSr" + " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentymostHundreds" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentymostFifties" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentymostFours" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentymostSixes" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentymostWickets" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentybestAvg" + " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentybestEconomy" + " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "twentybestSr" + " REAL");

		}

	}

	/**
	 * Adds the same 22 columns as addTestStatColumnsToAll to one table. The name is used as given,
	 * not stripped, and the columns must not already exist.
	 */
	public void addTestStatColumns(SQLiteDatabase db, String tablename) {

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testMostRuns" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testmostAvg" + " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testmostSr" + " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testmostHundreds" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testmostFifties" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testmostFours" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testmostSixes" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testmostWickets" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testbestAvg" + " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testbestEconomy" + " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "testbestSr" + " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentyMostRuns" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentymostAvg" + " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentymostSr" + " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentymostHundreds" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentymostFifties" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentymostFours" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentymostSixes" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentymostWickets" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentybestAvg" + " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentybestEconomy" + " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "twentybestSr" + " REAL");

	}

	/**
	 * @param db
	 */
	public void addOdiStatColumnsToAll(SQLiteDatabase db) {

		// Same table listing and filtering as addTestStatColumnsToAll, so the ODI columns go to
		// exactly the same set of tables.
		Cursor cursor = db.rawQuery(
				"SELECT name FROM sqlite_master WHERE type='table'", null);

		List<String> tables = new ArrayList<String>();

		// iterate over the result set, adding every table name to a list

		if (cursor.moveToFirst()) {

			while (!cursor.isAfterLast()) {

				tables.add(cursor.getString(0));

				cursor.moveToNext();

			}

		}

		cursor.close();

		// skip the system tables and the team list

		tables.remove("android_metadata");

		tables.remove("sqlite_sequence");
		tables.remove("AllTeams");

		Iterator<String> iterator = tables.iterator();

		while (iterator.hasNext()) {

			String name = iterator.next();

			if (name.endsWith("Batting") || name.endsWith("Bowling")
					|| name.endsWith("Two")) {

				iterator.remove();

			}

		}

		// Ten ODI columns per table. ODI runs get no column of their own; the ODI run ranking uses
		// sumOfRunOfPlayers from the player table layout.
		for (String table : tables) {

			Log.d("VS", table);

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN " + "mostAvg"
					+ " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN " + "mostSr"
					+ " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "mostHundreds" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "mostFifties" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN " + "mostFours"
					+ " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN " + "mostSixes"
					+ " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN " + "mostWickets"
					+ " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN " + "bestAvg"
					+ " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "bestEconomy" + " REAL");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN " + "bestSr"
					+ " REAL");

		}

	}

	/**
	 * Single-table version of the ODI step, for tables created after the upgrade; the name is used
	 * as given.
	 */
	public void addOdiStatColumns(SQLiteDatabase db, String tablename) {

		Log.d("VS", "inside method 2");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN " + "mostAvg"
				+ " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN " + "mostSr"
				+ " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "mostHundreds" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "mostFifties" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN " + "mostFours"
				+ " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN " + "mostSixes"
				+ " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "mostWickets" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN " + "bestAvg"
				+ " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "bestEconomy" + " REAL");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN " + "bestSr"
				+ " REAL");

	}

	/**
	 * Clears the team list only; the per-team tables stay in the file until dropped.
	 */
	public int clearAllTeams() {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		return db.delete("AllTeams", null, null);

	}

	public int deleteTeam(long rowIndex) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Returns the number of rows removed: 0 when no team has that id, and 1 otherwise because
		// _id is the primary key.
		return db
				.delete("AllTeams", "_id" + " = ?", new String[] { String
						.valueOf(rowIndex) });
	}

	/** Returns 111 if the table has any rows, else 999. */
	public int tableExists(String tablename) {

		// The table must exist, or rawQuery throws instead of returning 999.
		tablename = tablename.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int returnvalue = 999;

		// count(*) always yields one row, even for an empty table, so getInt(0) is read safely.
		Cursor cursor = db.rawQuery("SELECT count(*) FROM " + tablename, null);
		cursor.moveToFirst();

		if (cursor.getInt(0) > 0) {

			returnvalue = 111;

		}

		cursor.close();

		return returnvalue;

	}

	public int deleteRecord(String table, long rowIndex) {
		table = table.replaceAll("\\W+", "");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db
				.delete(table, "_id" + " = ?", new String[] { String
						.valueOf(rowIndex) });
	}

	public int deleteRow(String table, long rowIndex) {

		table = table.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		return db
				.delete(table, "_id" + " = ?", new String[] { String
						.valueOf(rowIndex) });
	}

	public void removeRecord(String table, long rowIndex) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		table = table.replaceAll("\\W+", "");

		db.delete(table, "_id" + " = ?", new String[] { String
				.valueOf(rowIndex) });
	}

	/** Rounds a value half-up to the given number of decimal places. */

	public static double roundTo(double value, int places) {

		// A negative scale is refused with IllegalArgumentException before any rounding.
		if (places < 0)
			throw new IllegalArgumentException();

		// The BigDecimal holds the exact binary value of the double, so rounding applies to that
		// value. Example: roundTo(83.3333, 2) gives 83.33, and roundTo(4.125, 2) gives 4.13
		// because 4.125 is exact in binary.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * Insert the team totals; the tarikh column holds balls per wicket.
	 */

	public void insertTeamRecord(String tableName, int innings, int balls, int runs,
			int wickets, int maidens) {

		// Example: innings 10, balls 600, runs 480, wickets 16 give tAverage 30.0, tEconomy 480 /
		// 600 * 6 = 4.8, and tarikh 600 / 16 = 37.5.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		// runs is widened to double first so the division does not truncate; 480 / 16 in int would
		// also give 30, but 50 / 16 gives 3.125 here instead of 3.
		double avg = runs;

		// With wickets 0 the double division gives Infinity, or NaN when runs is also 0, rather
		// than throwing.
		avg = avg / wickets;

		double econ = runs;

		// Runs per ball times 6 is runs per six-ball over; balls 0 gives Infinity or NaN the same
		// way.
		econ = econ / balls;

		econ = econ * 6;

		ContentValues initialValues = new ContentValues();

		initialValues.put("_innings", innings);

		initialValues.put("tBalls", balls);

		initialValues.put("tRuns", runs);
		initialValues.put("tWickets", wickets);
		initialValues.put("tEconomy", econ);
		initialValues.put("tAverage", avg);

		initialValues.put("tMaiden", maidens);

		double ballsPerWicket;

		ballsPerWicket = balls;

		ballsPerWicket = ballsPerWicket / wickets;

		// A double goes into the TEXT column tarikh; getTeamStrikeRate reads it back with
		// getDouble.
		initialValues.put("tarikh", ballsPerWicket);

		// The insert's row id is not returned, so the caller cannot tell whether it failed.
		db.insert(tableName, null, initialValues);

	}

	/**
	 * Update the team totals in the first row; the tarikh column holds balls
	 * per wicket.
	 */

	public void updateTeamRecord(String tableName, int innings, int balls, int runs,
			int wickets, int maidens) {

		// Computes the same values as insertTeamRecord; see the worked example there.
		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		double avg = runs;

		avg = avg / wickets;

		double econ = runs;

		econ = econ / balls;

		econ = econ * 6;

		ContentValues initialValues = new ContentValues();

		initialValues.put("_innings", innings);

		initialValues.put("tBalls", balls);

		initialValues.put("tRuns", runs);
		initialValues.put("tWickets", wickets);
		initialValues.put("tEconomy", econ);
		initialValues.put("tAverage", avg);

		initialValues.put("tMaiden", maidens);

		double ballsPerWicket;

		ballsPerWicket = balls;

		ballsPerWicket = ballsPerWicket / wickets;

		initialValues.put("tarikh", ballsPerWicket);

		// Only the row with _id 1 changes. If the team table has no such row, nothing is written
		// and no error is raised.
		db.update(tableName, initialValues, "_id" + " = 1", null);

	}

	/**
	 * Insert the batting totals; the average divides by the innings that were
	 * not not-outs, or by 1 if there are none.
	 */

	public void insertTotals(String tableName, int runs, int balls, int fours,
			int sixes, int innings, int notOuts) {

		// Example: runs 250, balls 200, innings 6, notOuts 1 give totalSr 125.0, totalCount 5 and
		// average 50.0.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		// Both operands are cast to double. With balls 0 the strike rate is Infinity, or NaN when
		// runs is also 0.
		double sr = (double) runs / (double) balls;
		sr = sr * 100;

		// Innings in which the batter was dismissed; this value is stored as totalCount.
		int outs = innings - notOuts;

		double divisor;

		// All not-outs, for example innings 3 and notOuts 3, makes the average equal total runs,
		// such as 120 / 1 = 120.0.
		if (outs == 0) {
			divisor = 1.0;
		} else {
			divisor = outs;
		}

		double average = runs / divisor;

		ContentValues initialValues = new ContentValues();

		// The innings count goes into _id, which is not the key in this table; getTotalInnings
		// reads it back from there.
		initialValues.put("_id", innings);
		initialValues.put("totalRuns", runs);
		initialValues.put("totalBalls", balls);
		initialValues.put("totalfours", fours);
		initialValues.put("totalSixes", sixes);
		initialValues.put("totalSr", sr);
		initialValues.put("totalNo", notOuts);
		initialValues.put("totalCount", outs);
		initialValues.put("average", average);

		// The first insert gets _myRowId 1, the row that updateTotals later rewrites.
		db.insert(tableName, null, initialValues);

	}

	/**
	 * Update the batting totals in the first row; the average divides by the
	 * innings that were not not-outs, or by 1 if there are none.
	 */

	public void updateTotals(String tableName, int runs, int balls, int fours,
			int sixes, int innings, int notOuts) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues initialValues = new ContentValues();

		// Same derivation as insertTotals; see the worked example there.
		double sr = (double) runs / (double) balls;
		sr = sr * 100;

		int outs = innings - notOuts;

		double divisor;

		if (outs == 0) {
			divisor = 1.0;
		} else {
			divisor = outs;
		}

		double average = runs / divisor;

		initialValues.put("_id", innings);
		initialValues.put("totalRuns", runs);
		initialValues.put("totalBalls", balls);
		initialValues.put("totalfours", fours);
		initialValues.put("totalSixes", sixes);
		initialValues.put("totalSr", sr);
		initialValues.put("totalNo", notOuts);
		initialValues.put("totalCount", outs);
		initialValues.put("average", average);

		// Rewrites every column, including _id, in the row whose _myRowId is 1. With no such row,
		// nothing changes.
		db.update(tableName, initialValues, "_myRowId" + " = 1", null);

	}

	/**
	 * Reads the average of the first row that SQLite returns from a totals table, rounded to two
	 * places.
	 */
	public double getAverage(String tableName) {

		double return_avg = 0;

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT average FROM " + tableName, null);

		// On an empty table moveToFirst returns false, so the getDouble below throws
		// CursorIndexOutOfBoundsException; the catch leaves the 0 default in place.
		cursor.moveToFirst();

		try {

			return_avg = roundTo(cursor.getDouble(0), 2);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_avg;

	}

	/**
	 * This and the following getTeam methods read one column of the first row of a team table.
	 * They return 0 when the table has no rows, after printing the caught exception.
	 */
	public int getTeamRuns(String tableName) {

		int return_runs = 0;

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT tRuns FROM " + tableName, null);

		cursor.moveToFirst();

		try {

			return_runs = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_runs;

	}

	public int getTeamWickets(String tableName) {

		int return_wickets = 0;

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT tWickets FROM " + tableName, null);

		cursor.moveToFirst();

		try {

			return_wickets = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_wickets;

	}

	public int getTeamBalls(String tableName) {

		int return_balls = 0;

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT tBalls FROM " + tableName, null);

		cursor.moveToFirst();

		try {

			return_balls = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_balls;

	}

	public int getTeamMaidens(String tableName) {

		int return_maidens = 0;

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT tMaiden FROM " + tableName, null);

		cursor.moveToFirst();

		try {

			return_maidens = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_maidens;

	}

	public int getTeamInnings(String tableName) {

		int return_innings = 0;

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT _innings FROM " + tableName, null);

		cursor.moveToFirst();

		try {

			return_innings = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_innings;

	}

	/**
	 * The economy is rounded to two places on the way out, while the stored tEconomy keeps full
	 * precision.
	 */
	public double getTeamEconomy(String tableName) {

		double return_econ = 0;

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT tEconomy FROM " + tableName, null);

		cursor.moveToFirst();

		try {

			return_econ = roundTo(cursor.getDouble(0), 2);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_econ;

	}

	public double getTeamAverage(String tableName) {

		double return_avg = 0;

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT tAverage FROM " + tableName, null);

		cursor.moveToFirst();

		try {

			// Unlike getTeamEconomy, the average is returned unrounded.
			return_avg = cursor.getDouble(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_avg;

	}

	/**
	 * Returns the tarikh column, which insertTeamRecord and updateTeamRecord fill with balls per
	 * wicket, for example 600 balls / 16 wickets = 37.5.
	 */
	public double getTeamStrikeRate(String tableName) {

		double return_sr = 0;

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT tarikh FROM " + tableName, null);

		cursor.moveToFirst();

		try {

			return_sr = cursor.getDouble(0);
		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_sr;

	}

	/**
	 * This and each following set method write one named column of the player row whose _id equals
	 * row. An unknown row changes nothing, but a column the table lacks makes SQLite throw.
	 */
	public void setMostAvg(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("mostAvg", column_value);

		// row is a long, so concatenating it yields only digits and an optional minus sign in the
		// WHERE clause.
		db.update(tableName, values, "_id = " + row, null);

	}

	public void setMostSr(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("mostSr", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}
	
	public void setBestSr(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("bestSr", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setMostHundreds(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("mostHundreds", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setMostFifties(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("mostFifties", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setMostFours(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("mostFours", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setMostSixes(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("mostSixes", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setMostWickets(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("mostWickets", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setBestAvg(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("bestAvg", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setBestEconomy(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("bestEconomy", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	/**
	 * sumOfRunOfPlayers is created with the player table, so this setter works without any added
	 * columns; the ODI run ranking orders by it.
	 */
	public void setSumOfRuns(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("sumOfRunOfPlayers", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	/**
	 * The innings setters need the columns from addInningsColumns or the last upgrade step.
	 */
	public void setBatInngOdi(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("batInngOdi", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setBowlInngOdi(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("bowlInngOdi", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setBatInngTest(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("batInngTest", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setBowlInngTest(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("bowlInngTest", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setBatInngTwenty(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("batInngTwenty", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setBowlInngTwenty(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("bowlInngTwenty", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	/**
	 * The Test and T20 setters below need the columns added by addTestStatColumns or
	 * addTestStatColumnsToAll.
	 */
	public void setTestMostRuns(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("testMostRuns", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTestMostAvg(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		// Written as testmostAvg with a lower-case m, the spelling the Test queries and the
		// upgrade use.
		values.put("testmostAvg", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTestMostSr(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("testmostSr", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTestMostHundreds(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("testmostHundreds", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTestMostFifties(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("testmostFifties", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTestMostFours(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("testmostFours", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTestMostSixes(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("testmostSixes", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTestMostWickets(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("testmostWickets", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTestBestAvg(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("testbestAvg", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTestBestEconomy(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("testbestEconomy", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTestBestSr(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("testbestSr", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyMostRuns(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		// twentyMostRuns is the T20 column with a capital M, matching queryTwentyBattingByRuns.
		values.put("twentyMostRuns", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyMostAvg(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("twentymostAvg", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyMostSr(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("twentymostSr", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyMostHundreds(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("twentymostHundreds", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyMostFifties(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("twentymostFifties", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyMostFours(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("twentymostFours", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyMostSixes(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("twentymostSixes", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyMostWickets(String tableName, long row, int column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("twentymostWickets", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyBestAvg(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("twentybestAvg", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyBestEconomy(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("twentybestEconomy", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	public void setTwentyBestSr(String tableName, long row, double column_value) {

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("twentybestSr", column_value);

		db.update(tableName, values, "_id = " + row, null);

	}

	/***************************************************
	 ****************************************************
	 * team methods, overs, innings, innings , total
	 ****************************************************
	 ****************************************************/

	public void addInningsColumns(SQLiteDatabase db, String tablename) {

		// Adds six innings-count columns to one table, named as the constants defined further
		// down. The name is used as given, and none of the columns may already exist.
		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "batInngOdi" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "batInngTwenty" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "batInngTest" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "bowlInngOdi" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "bowlInngTwenty" + " INTEGER");

		db.execSQL("ALTER TABLE " + tablename + "  ADD COLUMN "
				+ "bowlInngTest" + " INTEGER");

	}

	// //////////////////////////////////////////innings methods

	public void addInningsColumnsToAll(SQLiteDatabase db) {

		// Same listing and filtering as the other ToAll methods. This is the step every upgrade
		// from versions 1 to 4 ends with.
		Cursor cursor = db.rawQuery(
				"SELECT name FROM sqlite_master WHERE type='table'", null);

		List<String> tables = new ArrayList<String>();

		// iterate over the result set, adding every table name to a list

		if (cursor.moveToFirst()) {

			while (!cursor.isAfterLast()) {

				tables.add(cursor.getString(0));

				cursor.moveToNext();

			}

		}

		cursor.close();

		// skip the system tables and the team list

		tables.remove("android_metadata");

		tables.remove("sqlite_sequence");

		tables.remove("AllTeams");

		Iterator<String> iterator = tables.iterator();

		while (iterator.hasNext()) {

			String name = iterator.next();

			if (name.endsWith("Batting") || name.endsWith("Bowling")
					|| name.endsWith("Two")) {

				iterator.remove();

			}

		}

		for (String table : tables) {

			Log.d("VS", table);

			// Each table left after filtering gets the same six columns as addInningsColumns.
			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "batInngOdi" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "batInngTwenty" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "batInngTest" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "bowlInngOdi" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "bowlInngTwenty" + " INTEGER");

			db.execSQL("ALTER TABLE " + table + "  ADD COLUMN "
					+ "bowlInngTest" + " INTEGER");

		}

	}

	/**
	 * Unlike the other ToAll methods, this one does not skip AllTeams or tables ending in Batting,
	 * Bowling or Two, so every non-system table gets tarikh.
	 */
	public void addTarikhColumnToAll(SQLiteDatabase db) {

		Cursor cursor = db.rawQuery(
				"SELECT name FROM sqlite_master WHERE type='table'", null);

		List<String> tables = new ArrayList<String>();

		// iterate over the result set, adding every table name to a list

		if (cursor.moveToFirst()) {

			while (!cursor.isAfterLast()) {

				tables.add(cursor.getString(0));

				cursor.moveToNext();

			}

		}

		cursor.close();

		// skip the system tables

		tables.remove("android_metadata");

		tables.remove("sqlite_sequence");

		for (String table : tables) {

			StringBuilder sb = new StringBuilder();

			sb.append("ALTER TABLE ").append(table)
					.append("  ADD COLUMN ").append("tarikh").append(" TEXT");

			// If any table already has a tarikh column, this throws and the upgrade transaction
			// rolls back.
			db.execSQL(sb.toString());

		}

	}

	/** Insert a new batting record into the given table. */
	public long insertBattingRecord(String tableName, String dismissal, int runs,
			int balls, int fours, int sixes, String date) {

		// Example: runs 45 off 30 balls give strikeRate 150.0, and 10 off 3 give 333.33 after
		// rounding. With balls 0 the value is Infinity or NaN before rounding, and BigDecimal
		// rejects those with NumberFormatException.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		double sr = (double) runs / (double) balls;
		sr = sr * 100;

		sr = StatsDatabase.roundTo(sr, 2);

		ContentValues initialValues = new ContentValues();

		// The dismissal is kept in the date column, and getDateById reads it back from there.
		initialValues.put("date", dismissal);
		initialValues.put("runs", runs);
		initialValues.put("balls", balls);
		initialValues.put("fours", fours);
		initialValues.put("sixes", sixes);
		initialValues.put("strikeRate", sr);

		initialValues.put("tarikh", date);

		// Returns the new row id, or -1 when the insert fails.
		return db.insert(tableName, null, initialValues);
	}

	/**
	 * Query all records of a batting table and return the cursor.
	 */
	public Cursor queryInningsRecords(String tableName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");
		// The projection lists the batting table's columns; the cursor comes back on its first row
		// and the caller must close it.
		Cursor c = db.query(tableName, new String[] {
		"_id", "date", "runs", "balls", "strikeRate", "sixes", "fours",
				"tarikh" }, null, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Returns the dismissal text that insertBattingRecord stored in the date column, or the empty
	 * string when no row has that id.
	 */
	public String getDateById(String table, long id) {

		String date_string = "";

		table = table.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// The id is a long and is concatenated directly, so only digits reach the SQL.
		Cursor cursor = db.rawQuery("SELECT date FROM " + table + " WHERE _id="
				+ id, null);

		cursor.moveToFirst();

		try {

			date_string = cursor.getString(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return date_string;

	}

	/**
	 * Reads runs for one record by _id; getRunsByRow issues the same query.
	 */
	public int getRunsById(String table, long id) {

		int return_runs = 0;

		table = table.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT runs FROM " + table + " WHERE _id="
				+ id, null);

		cursor.moveToFirst();

		try {

			return_runs = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_runs;

	}

	public int getRunsByRow(String table, long id) {

		int return_runs = 0;

		table = table.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT runs FROM " + table + " WHERE _id="
				+ id, null);

		cursor.moveToFirst();

		try {

			return_runs = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_runs;

	}

	/**
	 * Returns 0 when no row matches, because the caught exception leaves the default untouched;
	 * getBallsByRow is the same query.
	 */
	public int getBallsById(String table, long id) {

		int return_balls = 0;

		table = table.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT balls FROM " + table
				+ " WHERE _id=" + id, null);

		cursor.moveToFirst();

		try {

			return_balls = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_balls;

	}

	public int getBallsByRow(String table, long id) {

		int return_balls = 0;

		table = table.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT balls FROM " + table
				+ " WHERE _id=" + id, null);

		cursor.moveToFirst();

		try {

			return_balls = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_balls;

	}

	public int getSixesById(String table, long id) {

		int return_sixes = 0;

		table = table.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT sixes FROM " + table
				+ " WHERE _id=" + id, null);

		cursor.moveToFirst();

		try {

			return_sixes = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_sixes;

	}

	public int getFoursById(String table, long id) {

		int return_fours = 0;

		table = table.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT fours FROM " + table
				+ " WHERE _id=" + id, null);

		cursor.moveToFirst();

		try {

			return_fours = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_fours;

	}

	/**
	 * This and the other getTotal methods read one column of the first row of a totals table, and
	 * fall back to 0 when it is empty.
	 */
	public int getTotalBalls(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		Cursor cursor = db.rawQuery("SELECT totalBalls FROM " + tableName, null);

		cursor.moveToFirst();

		int return_balls = 0;

		try {

			return_balls = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_balls;

	}

	public int getTotalFours(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		Cursor cursor = db
				.rawQuery("SELECT totalfours FROM " + tableName, null);

		cursor.moveToFirst();

		int return_fours = 0;

		try {

			return_fours = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_fours;

	}

	/** The totals table keeps the innings count in its _id column. */
	public int getTotalInnings(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		// Reads _id, where insertTotals and updateTotals place the innings count, not the key
		// _myRowId.
		Cursor cursor = db.rawQuery("SELECT _id FROM " + tableName, null);

		cursor.moveToFirst();

		int return_innings = 0;

		try {

			return_innings = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_innings;

	}

	/**
	 * Counts the batting records whose runs are exactly 0.
	 */
	public int countDucks(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		// COUNT always returns one row, so an empty table gives 0 without reaching the catch.
		Cursor cursor = db.rawQuery("SELECT COUNT(runs) FROM " + tableName
				+ " WHERE runs=0", null);

		cursor.moveToFirst();

		int ducks = 0;

		try {

			ducks = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return ducks;

	}

	/**
	 * The highest runs value over every record in the table.
	 */
	public int getMaxRuns(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		Cursor cursor = db.rawQuery("SELECT MAX(runs) FROM " + tableName, null);

		cursor.moveToFirst();

		int maxRuns = 0;

		try {

			maxRuns = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return maxRuns;

	}

	/**
	 * A score of 100 or more counts here, so 150 is one century and never also a fifty.
	 */
	public int countCenturies(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		Cursor cursor = db.rawQuery("SELECT COUNT(runs) FROM " + tableName
				+ " WHERE runs>=100", null);

		cursor.moveToFirst();

		int centuries = 0;

		try {

			centuries = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return centuries;

	}

	public int countFifties(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		// BETWEEN is inclusive at both ends, so 50 and 99 count and 100 does not, which keeps
		// fifties and centuries disjoint.
		Cursor cursor = db.rawQuery("SELECT COUNT(runs) FROM " + tableName
				+ " WHERE runs BETWEEN 50 AND 99", null);

		cursor.moveToFirst();

		int fifties = 0;

		try {

			fifties = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return fifties;

	}

	public double getTotalSr(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		Cursor cursor = db.rawQuery("SELECT totalSr FROM " + tableName, null);

		cursor.moveToFirst();

		double return_sr = 0;

		try {

			// totalSr is stored unrounded and rounded to two places here, for example 125.4567
			// becomes 125.46.
			return_sr = roundTo(cursor.getDouble(0), 2);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_sr;

	}

	public int getTotalSixes(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		Cursor cursor = db.rawQuery("SELECT totalSixes FROM " + tableName, null);

		cursor.moveToFirst();

		int return_sixes = 0;

		try {

			return_sixes = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_sixes;

	}

	public int getTotalRuns(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		Cursor cursor = db.rawQuery("SELECT totalRuns FROM " + tableName, null);

		cursor.moveToFirst();

		int return_runs = 0;

		try {

			return_runs = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_runs;

	}

	public int getTotalNo(String tableName) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		Cursor cursor = db.rawQuery("SELECT totalNo FROM " + tableName, null);

		cursor.moveToFirst();

		int return_no = 0;

		try {

			return_no = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_no;

	}

	/**
	 * Reads _innings from the first row of a team table, the same query as getTeamInnings.
	 */
	public int getInnings(String tableName) {

		int return_innings = 0;

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT _innings FROM " + tableName, null);

		cursor.moveToFirst();

		try {

			return_innings = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_innings;

	}

	/** Insert a new bowling record into the given table. */
	public long insertBowlingRecord(String tableName, String overBall, int balls,
			int runs, int wickets, int maidens, String date) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		// Example: 34 runs off 40 balls give 34 / 40 * 6 = 5.1 runs per over. With balls 0 the
		// result is Infinity or NaN, which roundTo cannot turn into a BigDecimal.
		double economy = (double) runs / (double) balls;
		economy = economy * 6;

		economy = StatsDatabase.roundTo(economy, 2);

		ContentValues initialValues = new ContentValues();

		// overBall is stored as the caller's text; balls carries the count used for the economy.
		initialValues.put("overBall", overBall);
		initialValues.put("balls", balls);
		initialValues.put("runs", runs);
		initialValues.put("wickets", wickets);
		initialValues.put("maidens", maidens);
		initialValues.put("economy", economy);

		initialValues.put("tarikh", date);

		// Returns the new row id, or -1 when the insert fails.
		return db.insert(tableName, null, initialValues);
	}

	/**
	 * Query all records of a bowling table and return the cursor.
	 */
	public Cursor queryOverBalls(String tableName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		tableName = tableName.replaceAll("\\W+", "");

		// The cursor starts on the first bowling record, in table order, and the caller must close
		// it.
		Cursor c = db.query(tableName, new String[] {
		"_id", "overBall", "balls", "runs", "wickets", "maidens", "economy",
				"tarikh" }, null, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Returns 0 when no record has that id.
	 */
	public int getWicketsById(String table, long id) {

		int return_wickets = 0;

		table = table.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT wickets FROM " + table
				+ " WHERE _id=" + id, null);

		cursor.moveToFirst();

		try {

			return_wickets = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_wickets;

	}

	public int getMaidensById(String table, long id) {

		int return_maidens = 0;

		table = table.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT maidens FROM " + table
				+ " WHERE _id=" + id, null);

		cursor.moveToFirst();

		try {

			return_maidens = cursor.getInt(0);

		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();

		}

		cursor.close();

		return return_maidens;

	}

	/**
	 * These values must match the column names added in addInningsColumns and
	 * addInningsColumnsToAll.
	 */
	public static final String BOWL_INNG_ODI = "bowlInngOdi";
	/**
	 * The ODI, T20 and Test queries put these into their projections, so each constant must name a
	 * column that the table really has.
	 */
	public static final String BOWL_INNG_TWENTY = "bowlInngTwenty";
	public static final String BOWL_INNG_TEST = "bowlInngTest";
	public static final String BAT_INNG_ODI = "batInngOdi";
	public static final String BAT_INNG_TWENTY = "batInngTwenty";
	public static final String BAT_INNG_TEST = "batInngTest";

	/*************************************************************** ODI start ************************************************************/

	/**
	 * Query the players of a team ordered by ODI runs and return the cursor.
	 */
	public Cursor queryOdiBattingByRuns(String tableName) {

		// Each ODI batting query returns the same shape of cursor and differs only in the ORDER BY
		// column, so one list adapter can show any of them.
		String column = "mostAvg";
		String srColumn = "mostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_ODI, "sumOfRunOfPlayers", column, srColumn },
				null, null, null, null, "sumOfRunOfPlayers" + " desc");

		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor queryOdiBattingByAvg(String tableName) {

		String column = "mostAvg";
		String srColumn = "mostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_ODI, "sumOfRunOfPlayers", column, srColumn },
				null, null, null, null, column + " desc");

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryOdiBattingByStrikeRate(String tableName) {

		String column = "mostAvg";
		String srColumn = "mostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_ODI, "sumOfRunOfPlayers", column, srColumn },
				null, null, null, null, srColumn + " desc");

		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor queryOdiBattingByHundreds(String tableName) {

		String column = "mostHundreds";
		String fiftiesColumn = "mostFifties";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_ODI, "sumOfRunOfPlayers", column, fiftiesColumn },
				null, null, null, null, column + " desc");
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor queryOdiBattingByFifties(String tableName) {

		String column = "mostHundreds";
		String fiftiesColumn = "mostFifties";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_ODI, "sumOfRunOfPlayers", column, fiftiesColumn },
				null, null, null, null, fiftiesColumn + " desc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryOdiBattingByFours(String tableName) {

		String column = "mostSixes";
		String foursColumn = "mostFours";
		String srColumn = "mostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// This projection and the sixes query drop sumOfRunOfPlayers and show sixes, fours and
		// strike rate instead.
		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_ODI, column, foursColumn, srColumn }, null, null,
				null, null, foursColumn + " desc");

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryOdiBattingBySixes(String tableName) {

		String column = "mostSixes";
		String foursColumn = "mostFours";
		String srColumn = "mostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_ODI, column, foursColumn, srColumn }, null, null,
				null, null, column + " desc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	/**
	 * ODI bowling queries; the "best" rankings skip players without a value.
	 */

	public Cursor queryOdiBowlingByAvg(String tableName) {

		String column = "bestAvg";
		String economyColumn = "bestEconomy";
		String srColumn = "bestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_ODI, "mostWickets", economyColumn, column, srColumn },
				column + " is not null", null, null, null, column + " asc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryOdiBowlingByStrikeRate(String tableName) {

		String avgColumn = "bestAvg";
		String economyColumn = "bestEconomy";
		String column = "bestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_ODI, "mostWickets", economyColumn, avgColumn, column },
				column + " is not null", null, null, null, column + " asc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryOdiBowlingByEconomy(String tableName) {

		String avgColumn = "bestAvg";

		String column = "bestEconomy";
		String srColumn = "bestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_ODI, "mostWickets", column, avgColumn, srColumn },
				column + " is not null", null, null, null, column
						+ " asc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryOdiBowlingByWickets(String tableName) {

		String column = "mostWickets";
		String avgColumn = "bestAvg";
		String economyColumn = "bestEconomy";
		String srColumn = "bestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_ODI, column, economyColumn, avgColumn, srColumn }, null,
				null, null, null, column + " desc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	/*************************************************************** ODI over ************************************************************/

	/*************************************************************** T20 start ************************************************************/

	/**
	 * Query the players of a team ordered by T20 runs and return the cursor.
	 */
	public Cursor queryTwentyBattingByRuns(String tableName) {

		// The T20 queries repeat the ODI shapes with the twenty-prefixed columns. Runs come from
		// twentyMostRuns, not sumOfRunOfPlayers.
		String column = "twentymostAvg";
		String srColumn = "twentymostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TWENTY, "twentyMostRuns", column,
				srColumn }, null, null, null, null, "twentyMostRuns" + " desc");

		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor queryTwentyBattingByAvg(String tableName) {

		String column = "twentymostAvg";
		String srColumn = "twentymostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TWENTY, "twentyMostRuns", column,
				srColumn }, null, null, null, null, column + " desc");

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTwentyBattingByStrikeRate(String tableName) {

		String column = "twentymostAvg";
		String srColumn = "twentymostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TWENTY, "twentyMostRuns", column,
				srColumn }, null, null, null, null, srColumn + " desc");

		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor queryTwentyBattingByHundreds(String tableName) {

		String column = "twentymostHundreds";
		String fiftiesColumn = "twentymostFifties";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TWENTY, "twentyMostRuns", column,
				fiftiesColumn }, null, null, null, null, column + " desc");
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor queryTwentyBattingByFifties(String tableName) {

		String column = "twentymostHundreds";
		String fiftiesColumn = "twentymostFifties";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TWENTY, "twentyMostRuns", column,
				fiftiesColumn }, null, null, null, null, fiftiesColumn + " desc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTwentyBattingByFours(String tableName) {

		String column = "twentymostSixes";
		String foursColumn = "twentymostFours";
		String srColumn = "twentymostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TWENTY, column, foursColumn, srColumn }, null,
				null, null, null, foursColumn + " desc");

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTwentyBattingBySixes(String tableName) {

		String column = "twentymostSixes";
		String foursColumn = "twentymostFours";
		String srColumn = "twentymostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TWENTY, column, foursColumn, srColumn }, null,
				null, null, null, column + " desc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	/**
	 * T20 bowling queries; the "best" rankings skip players without a value.
	 */

	public Cursor queryTwentyBowlingByWickets(String tableName) {

		String column = "twentymostWickets";
		String avgColumn = "twentybestAvg";
		String economyColumn = "twentybestEconomy";
		String srColumn = "twentybestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_TWENTY, column, economyColumn, avgColumn, srColumn },
				null, null, null, null, column + " desc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTwentyBowlingByStrikeRate(String tableName) {

		String avgColumn = "twentybestAvg";
		String economyColumn = "twentybestEconomy";
		String column = "twentybestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_TWENTY, "twentymostWickets", economyColumn,
				avgColumn, column }, column + " is not null", null, null, null,
				column + " asc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTwentyBowlingByEconomy(String tableName) {

		String avgColumn = "twentybestAvg";

		String column = "twentybestEconomy";
		String srColumn = "twentybestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_TWENTY, "twentymostWickets", column,
				avgColumn, srColumn }, column + " is not null", null, null, null,
				column + " asc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTwentyBowlingByAvg(String tableName) {

		String avgColumn = "twentybestAvg";
		String economyColumn = "twentybestEconomy";
		String srColumn = "twentybestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_TWENTY, "twentymostWickets", economyColumn,
				avgColumn, srColumn }, avgColumn + " is not null", null, null, null, avgColumn
				+ " asc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	/*************************************************************** T20 over ************************************************************/

	// /////////////////////////*TEST Started*////////////////////

	/**
	 * Query the players of a team ordered by Test runs and return the cursor.
	 */
	public Cursor queryTestBattingByRuns(String tableName) {

		// The Test queries mirror the T20 ones with the test-prefixed columns and rank runs by
		// testMostRuns.
		String column = "testmostAvg";
		String srColumn = "testmostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TEST, "testMostRuns", column, srColumn },
				null, null, null, null, "testMostRuns" + " desc");

		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor queryTestBattingByAvg(String tableName) {

		String column = "testmostAvg";
		String srColumn = "testmostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TEST, "testMostRuns", column, srColumn },
				null, null, null, null, column + " desc");

		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor queryTestBattingByStrikeRate(String tableName) {

		String column = "testmostAvg";
		String srColumn = "testmostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TEST, "testMostRuns", column, srColumn },
				null, null, null, null, srColumn + " desc");

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTestBattingByHundreds(String tableName) {

		String column = "testmostHundreds";
		String fiftiesColumn = "testmostFifties";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TEST, "testMostRuns", column, fiftiesColumn },
				null, null, null, null, column + " desc");
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor queryTestBattingByFifties(String tableName) {

		String column = "testmostHundreds";
		String fiftiesColumn = "testmostFifties";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TEST, "testMostRuns", column, fiftiesColumn },
				null, null, null, null, fiftiesColumn + " desc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTestBattingByFours(String tableName) {

		String column = "testmostSixes";
		String foursColumn = "testmostFours";
		String srColumn = "testmostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TEST, column, foursColumn, srColumn }, null, null,
				null, null, foursColumn + " desc");

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTestBattingBySixes(String tableName) {

		String column = "testmostSixes";
		String foursColumn = "testmostFours";
		String srColumn = "testmostSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BAT_INNG_TEST, column, foursColumn, srColumn }, null, null,
				null, null, column + " desc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	/**
	 * Test bowling queries; the "best" rankings skip players without a value.
	 */

	public Cursor queryTestBowlingByWickets(String tableName) {

		String column = "testmostWickets";
		String avgColumn = "testbestAvg";
		String economyColumn = "testbestEconomy";
		String srColumn = "testbestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_TEST, column, economyColumn, avgColumn, srColumn }, null,
				null, null, null, column + " desc");
		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTestBowlingByStrikeRate(String tableName) {

		String avgColumn = "testbestAvg";
		String economyColumn = "testbestEconomy";
		String column = "testbestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_TEST, "testmostWickets", economyColumn, avgColumn,
				column }, column + " is not null", null, null, null, column
				+ " asc");

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTestBowlingByEconomy(String tableName) {

		String avgColumn = "testbestAvg";

		String column = "testbestEconomy";
		String srColumn = "testbestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_TEST, "testmostWickets", column, avgColumn,
				srColumn },
				column + " is not null", null, null, null, column
						+ " asc");

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	public Cursor queryTestBowlingByAvg(String tableName) {

		String avgColumn = "testbestAvg";
		String economyColumn = "testbestEconomy";
		String srColumn = "testbestSr";

		tableName = tableName.replaceAll("\\W+", "");

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor c = db.query(tableName, new String[] {
		"_id", "playername", BOWL_INNG_TEST, "testmostWickets", economyColumn, avgColumn,
				srColumn }, avgColumn + " is not null", null, null, null, avgColumn + " asc");

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	// /////////////////////////*TEST over*////////////////////

}
