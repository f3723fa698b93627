package com.dravezo.busattendantps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.component.Stoppage;
import com.dravezo.busattendantps.model.RouteModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper for the local attendant.db. Any change to the version passed below wipes all five tables,
 * because upgrade and downgrade both drop and recreate them.
 */
public class DBController extends SQLiteOpenHelper {
	Context oContext;
//	define DB name
	private static final String DBNAME = "attendant.db";

	public DBController(Context context) {
		// Version 4. Raising or lowering it runs onUpgrade or onDowngrade on existing installs,
		// and both discard every stored row.
		super(context, DBNAME, null, 4);
		oContext = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		// If one CREATE fails, the later ones are skipped. The exception is swallowed, so the
		// helper still records the version with only the tables made so far.
		try {
//			create GPRS table
			String query = "CREATE TABLE GPRS (id INTEGER PRIMARY KEY AUTOINCREMENT, TransactionRouteID INTEGER,  DateTime TEXT, Latitude REAL, Longitude REAL)";
			db.execSQL(query);
//			create LOCATION table
			query = "CREATE TABLE LOCATION (id INTEGER PRIMARY KEY AUTOINCREMENT, TransactionRouteID INTEGER, DateTime TEXT, Latitude REAL, Longitude REAL, Accuracy DOUBLE, Provider TEXT, isSent INTEGER)";
			db.execSQL(query);
//			create STOPPAGE table
			query = "CREATE TABLE STOPPAGE (id INTEGER PRIMARY KEY, StoppageID TEXT, StoppageName TEXT, Latitude REAL, Longitude REAL, StudentID TEXT, Type TEXT)";
			db.execSQL(query);
//			create ADDROUTE table
			query = "CREATE TABLE ADDROUTE (id INTEGER PRIMARY KEY, DriverRouteTransactionID TEXT, MobileNumber TEXT, SchoolID TEXT, BusOperatorID TEXT, BusID TEXT, Type TEXT, RouteID TEXT, DateTime TEXT, RouteName TEXT)";
			db.execSQL(query);
//			create ERRORLOG table
			query = "CREATE TABLE ERRORLOG (id INTEGER PRIMARY KEY AUTOINCREMENT, ERRORDATETIME TEXT, SCREENNAME TEXT, ERROR TEXT)";
			db.execSQL(query);
		} catch(Exception e) {
			AppCrashHandler.handle(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration. Unsent locations, routes, stoppages and error logs are all lost
		// on upgrade.
		try {
//			drop all tables if they exist
			db.execSQL("Drop table if exists " + "GPRS");
			db.execSQL("Drop table if exists " + "LOCATION");
			db.execSQL("Drop table if exists " + "STOPPAGE");
			db.execSQL("Drop table if exists " + "ADDROUTE");
			db.execSQL("Drop table if exists " + "ERRORLOG");
	
			onCreate(db);
		} catch(Exception e) {
			AppCrashHandler.handle(e);
		}

	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Overridden because the default SQLiteOpenHelper downgrade throws. This lets an older
		// build open the file by rebuilding the schema.
		try {
//			drop all tables if they exist
			db.execSQL("Drop table if exists " + "GPRS");
			db.execSQL("Drop table if exists " + "LOCATION");
			db.execSQL("Drop table if exists " + "STOPPAGE");
			db.execSQL("Drop table if exists " + "ADDROUTE");
			db.execSQL("Drop table if exists " + "ERRORLOG");

			onCreate(db);
		} catch(Exception e) {
			AppCrashHandler.handle(e);
		}

	}
	
	/**
	 * Inserting records to ADDRoute table
	 * @param values
	 */
	public void insertAddRouteData(ContentValues values) {
		try {
			// check for duplicate entry before inserting
			ArrayList<String> oAddRouteList = getAddRouteList();
			String sRouteDate = values.get("Type") +" >> "+values.get("RouteName");
			if(oAddRouteList.contains(sRouteDate)) {
				return;
			}
//			insert values into ADDROUTE table , returns insert row ID
			SQLiteDatabase db = this.getWritableDatabase();
			// insert returns -1 on failure instead of throwing.
			long newRowId = db.insert("ADDROUTE", null, values);
			System.out.println("New ADD ROUTE Row id : " + newRowId);

		} catch(Exception e) {
			AppCrashHandler.handle(e);
		}
	}
	
	/**
	 * Inserting records to LOCATION table
	 * @param values
	 */
	public void insertLocationData(ContentValues values) {
//			insert values into LOCATION table , returns insert row ID
			SQLiteDatabase db = this.getWritableDatabase();
			long newRowId = db.insert("LOCATION", null, values);
			new Common(oContext);
			System.out.println("New Row id : " + newRowId);
	}

	/**
	 * Inserting records to ERRORLOG table
	 * @param values
	 */
	public void insertErrorLog(ContentValues values) {
		SQLiteDatabase db = this.getWritableDatabase();
		long newRowId = db.insert("ERRORLOG", null, values);
		System.out.println("New Row id : " + newRowId);
	}

	/**
	 * Delete records of ADDROUTE table
	 */
	public void deleteAddRouteData() {
		// delete all records from ADDROUTE table
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from ADDROUTE");
	}

	/**
	 * Fetching records of ADDROUTE table and returning the result as arraylist
	 * @return ADDROUTE list
	 */
	public ArrayList<String> getAddRouteList() {
		// Never returns null. An empty table or any error gives an empty list.
		ArrayList<String> oAddRouteList = new ArrayList<String>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "select Type, RouteName from ADDROUTE ";
			Cursor cursor = db.rawQuery(selectQuery, null);
			// On an empty result moveToFirst fails and isAfterLast is true, so the loop body never
			// runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				oAddRouteList.add(cursor.getString(0) +" >> "+cursor.getString(1));
				System.out.println("<><> Route Name " + oAddRouteList.get(0));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			System.out.println("<><> Error " +e.toString());
		}
		return oAddRouteList;
	}

	/**
	 * Returning number of records inside ADDROUTE table
	 * @return no of records
	 */
	public int getRouteCount() {
		// Stays 0 on any failure, so callers cannot tell an empty table from an error.
		int iAddRouteCount = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "select count(*) from ADDROUTE ";
			Cursor cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				iAddRouteCount = cursor.getInt(0);
				cursor.moveToNext();
			}
		}catch(Exception e) {
		}
		
		return iAddRouteCount;
	}
	
	/**
	 * returning all records in ADDROUTE table in JSON format
	 * @return
	 */
	public JSONObject getAddRouteData() {
		// If anything throws, this returns an empty object without the "AddRoutes" key.
		JSONObject oOutput = new JSONObject();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "";

			// DB query to select all rows from ADDROUTE table

			selectQuery = "select DriverRouteTransactionID, MobileNumber, SchoolID, BusOperatorID, BusID, Type, RouteID, DateTime from ADDROUTE ";
			Cursor cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			JSONArray oArrChild = new JSONArray();
			while (!cursor.isAfterLast()) {
				JSONObject orow = new JSONObject();
				orow.put("DriverRouteTransactionID", cursor.getInt(0));
				orow.put("MobileNumber", cursor.getLong(1));
				orow.put("SchoolID", cursor.getInt(2));
				orow.put("BusOperatorID", cursor.getInt(3));
				orow.put("BusID", cursor.getInt(4));
				orow.put("Type", cursor.getString(5));
				orow.put("RouteID", cursor.getDouble(6));
				orow.put("DateTime", cursor.getString(7));
				// moving to next row
				cursor.moveToNext();
				// The row's values are all read before moveToNext, so appending afterwards is
				// harmless.
				oArrChild.put(orow);
			}
			oOutput.put("AddRoutes", oArrChild);
		} catch (Exception e) {
		}
		return oOutput;
	}
	
	/**
	 * Delete records of LOCATION table
	 */
	
	public void deleteAllOfflineLocationPoints() {
		// delete all records from LOCATION table
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from LOCATION");
	}

	/**
	 * Delete records of ERRORLOG table
     */

	public void deleteErrorLog() {
		// delete all records from ERRORLOG table
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from ERRORLOG");
	}

	/**
	 * Returns records of ERRORLOG table in JSON format
	 * @param MobileNumber
	 * @param IMEI
     * @return JSON output
     */

	public JSONObject getErrorLog(String MobileNumber, String IMEI) {
		// Every error row is stamped with the caller's MobileNumber and IMEI.
		JSONObject oOutput = new JSONObject();

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "";

			// DB query to select all rows from ERRORLOG table
			selectQuery = "select ERRORDATETIME, SCREENNAME, ERROR from ERRORLOG  ";
			Cursor cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			JSONArray oArrChild = new JSONArray();
			while (!cursor.isAfterLast()) {
				JSONObject orow = new JSONObject();
				orow.put("ERRORDATETIME", cursor.getString(0));
				orow.put("SCREENNAME", cursor.getString(1));
				orow.put("ERROR", cursor.getString(2));
				orow.put("MOBILENUMBER", MobileNumber);
				orow.put("IMEI", IMEI);

				// moving to next row
				cursor.moveToNext();

				oArrChild.put(orow);

			}
			System.out.println("<><> ErrorLog " +oArrChild.length());
			oOutput.put("ErrorLog", oArrChild);
		} catch (Exception e) {
		}
		return oOutput;

	}

	/**
	 * Returning the unsent records of LOCATION table in JSON format
	 * @return json object
	 */
	public JSONObject getOffLineLocationPoints() {
		// Result shape is {"OfflineLogTrack":{"GPRSPoint":[...]}}. On an exception it is an empty
		// object.
		JSONObject oOutput = new JSONObject();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "";

			// DB query to select unsent rows from LOCATION table
			selectQuery = "select TransactionRouteID, DateTime, Latitude , Longitude, Accuracy, Provider from LOCATION WHERE isSent = 0";
			Cursor cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			JSONArray oArrChild = new JSONArray();
			while (!cursor.isAfterLast()) {
				JSONObject orow = new JSONObject();
				orow.put("TransactionRouteID", cursor.getInt(0));
				orow.put("DateTime", cursor.getString(1));
				orow.put("Latitude", cursor.getDouble(2));
				orow.put("Longitude", cursor.getDouble(3));
				orow.put("Accuracy", cursor.getDouble(4));
				orow.put("Provider", cursor.getString(5));

				// moving to next row
				cursor.moveToNext();
				oArrChild.put(orow);
			}
			System.out.println("<><> OffLineLocationPoints " +oArrChild.length());
			JSONObject oRouteMain = new JSONObject();
			oRouteMain.put("GPRSPoint", oArrChild);
			oOutput.put("OfflineLogTrack", oRouteMain);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return oOutput;
	}

	/**
	 * Returning the latest record of LOCATION table
	 * @return
     */
	public ContentValues getLastLocation() {
		// "Last" means the highest id, i.e. the most recent insert, not the latest DateTime
		// (compare getCurrentLocation). Returns null when the table is empty.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = null;
		ContentValues values = null;

		// DB query to select last row from LOCATION table
		selectQuery = "select id, Latitude, Longitude, isSent, DateTime, Accuracy, Provider from LOCATION ORDER BY id desc limit 1 ";
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					values = new ContentValues();
					values.put("id", cursor.getInt(0));
					values.put("Latitude", cursor.getDouble(1));
					values.put("Longitude", cursor.getDouble(2));
					values.put("isSent", cursor.getInt(3));
					values.put("DateTime", cursor.getString(4));
					values.put("Accuracy", cursor.getString(5));
					values.put("Provider", cursor.getString(6));
					System.out.println("<><> inside getLastLocation");
				}

			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return values;
	}

	/**
	 * deleting all records from LOCATION table
	 */
	public void deleteLocationData() {
//			delete all records from LOCATION table
		SQLiteDatabase db = this.getWritableDatabase();
		// A where clause of "1" matches every row, and the return value is the number of rows
		// removed.
		int i = db.delete("LOCATION", "1", null);
		System.out.println("<><>Location Delete Status " + i);
	}

	/**
	 * Inserting records into GPRS table
	 * @param values
     */
	public void insertGPRSPoint(ContentValues values) {
//			insert values into GPRS table , returns insert row ID
			SQLiteDatabase db = this.getWritableDatabase();
			long newRowId = db.insert("GPRS", null, values);
			System.out.println("New Row id : " + newRowId);
			// This closes the helper's shared connection. The next get*Database call reopens it.
			db.close();
	}

	/**
	 * Fetching all the GPRS table records and returns in JSON format
	 * @return JSONObject containing GPRS table records.
     */
	public JSONObject getGPRSPoints() {
		// Result shape is {"GPRSPoint":[...]}. On an exception it is an empty object.
		JSONObject oOutput = new JSONObject();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "";

			// DB query to select all rows from GPRS table
			selectQuery = "select TransactionRouteID, DateTime,Latitude , Longitude from GPRS ";
			Cursor cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			JSONArray oArrChild = new JSONArray();
			while (!cursor.isAfterLast()) {
				JSONObject orow = new JSONObject();
				orow.put("TransactionRouteID", cursor.getInt(0));
				orow.put("DateTime", cursor.getString(1));
				orow.put("Latitude", cursor.getDouble(2));
				orow.put("Longitude", cursor.getDouble(3));

				// moving to next row
				cursor.moveToNext();

				oArrChild.put(orow);
			}
			cursor.close();
			oOutput.put("GPRSPoint", oArrChild);
		} catch (Exception e) {
		}
		return oOutput;

	}

	/**
	 * Deleting all records from GPRS table
	 */
	public void deleteData() {
		SQLiteDatabase db = this.getWritableDatabase();

		// Delete all rows from GPRS table
		int i = db.delete("GPRS", "1", null);
		System.out.println("<><>Delete Status " + i);
	}

	/**
	 * Returning the count of number for records available in GPRS table
	 * @return integer containing number of records from GPRS table
     */
	public int getCountData() {
		SQLiteDatabase db = this.getWritableDatabase();

		// count(*) returns a single row holding the number of records
		Cursor c = db.rawQuery("select count(*) from GPRS", null);
		int count = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		System.out.println("<><>Count Status " + count);
		return count;
	}

	/**
	 * Insering stoppages to STOPPAGE table
	 * @param oSotppageValues
     */
	public void insertStoppageData(JSONArray oSotppageValues) {
		// Each element is inserted on its own, and an element that fails to parse is skipped
		// silently. Only StoppageID and name are set. Latitude, Longitude, StudentID and Type stay
		// NULL until updateSingleStoppageData fills them.
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0; i<oSotppageValues.length(); i++) {
			ContentValues values = new ContentValues();
			try {
				JSONObject oJSONObject = (JSONObject) oSotppageValues.get(i);
				values.put("StoppageID", oJSONObject.getString("StoppageID"));
				// The incoming JSON key is spelled "StopageName" while the column is StoppageName.
				// Both spellings must stay as they are.
				values.put("StoppageName", oJSONObject.getString("StopageName"));
				// Inserting Row
				long newRowId = db.insert("STOPPAGE", null, values);
				System.out.println("<><> Stoppage New Row id : " + newRowId);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returning records from STOPPAGE table
	 * @return Stoppage object
     */
	public ArrayList<Stoppage> retrieveStoppageData() {
		SQLiteDatabase db = getReadableDatabase();
		String retrievestoppageQuery = "SELECT StoppageID, StoppageName FROM STOPPAGE";
		Cursor c = db.rawQuery(retrievestoppageQuery, null);
		System.out.println("<><> retrieve stoppage from DB Start");
		ArrayList<Stoppage> oSotp = new ArrayList<Stoppage>();
		// moveToNext from the start position visits every row, so an empty table yields an empty
		// list. The ID round-trips through int, so "012" comes back as "12".
		while(c.moveToNext()) {
			Stoppage oStoppage = new Stoppage();
			oStoppage.setStoppageID(String.valueOf(c.getInt(0)));
			oStoppage.setStopageName(c.getString(1));
			oSotp.add(oStoppage);
		}
		c.close();
		System.out.println("<><> retrieve stoppage from DB end");
		return oSotp;
	}

	public void insertStoppageDataNew(List<RouteModel> oRouteModel) {
		// A stoppage served by several routes is stored once.
		SQLiteDatabase db = this.getWritableDatabase();
		for (RouteModel oRoute : oRouteModel) {
			for (Stoppage oStoppage : oRoute.getStoppages()) {
				Cursor c = db.rawQuery("SELECT id FROM STOPPAGE WHERE StoppageID=?", new String[] { oStoppage.getStoppageID() });
				boolean bStored = c.moveToFirst();
				c.close();
				if (!bStored) {
					ContentValues values = new ContentValues();
					values.put("StoppageID", oStoppage.getStoppageID());
					values.put("StoppageName", oStoppage.getStopageName());
					db.insert("STOPPAGE", null, values);
				}
			}
		}
	}
	
	/**
	 * Updating the stoppage information to STOPPAGE table
	 * @param sStoppageId
	 * @param dLatitude
	 * @param dLongitude
	 * @param sStudentId
     */
	public void updateSingleStoppageData(String sStoppageId, double dLatitude, double dLongitude, String sStudentId, String sStoppageType) {
		// sStoppageId must parse as an integer. Otherwise Integer.valueOf throws
		// NumberFormatException on the next line, before any update.
		SQLiteDatabase db = this.getWritableDatabase();
		System.out.println("<><> UPDATE STOPPAGE SET StoppageID='" + sStoppageId + "', Latitude=" + dLatitude + " , Longitude=" + dLongitude + " , StudentID='" + sStudentId + "' WHERE StoppageID=" + Integer.valueOf(sStoppageId));
		// The integer parameter takes on the TEXT affinity of StoppageID, so 12 matches a stored
		// "12" but not "012".
		db.execSQL("UPDATE STOPPAGE SET " + "Latitude=? , Longitude=? , StudentID=?, Type = ? WHERE StoppageID=?",
				new Object[] { dLatitude, dLongitude, sStudentId, sStoppageType, Integer.valueOf(sStoppageId) });
		System.out.println("<><> Updated successfully.");
	}
	
	/**
	 * Deleting records of STOPPTAGE table
     */
	public void deleteStoppageData() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from STOPPAGE");
		System.out.println("<><> Stoppage data deleted");
	}

	/**
	 * Returning records of STOPPAGE table which are different from (0, 0) Latitude & Longitude in JSON format
	 * @return JSONObject
     */
	public JSONObject retrieveFinalStoppageData() {
		JSONObject oOutput = new JSONObject();
		try {
			SQLiteDatabase db = getReadableDatabase();
			// Stoppages not yet located are excluded. NULL <> 0 is not true, so NULL coordinates
			// drop out, as does any real 0 value.
			String sGetStoppageFromDB = "SELECT StoppageID, Latitude, Longitude, StudentID, Type  FROM STOPPAGE WHERE Latitude <> 0 AND Longitude <> 0 ";
			Cursor oCursor = db.rawQuery(sGetStoppageFromDB, null);
			JSONArray oArrChild = new JSONArray();
			while (oCursor.moveToNext()) {
				JSONObject orow = new JSONObject();
				orow.put("StoppageID", oCursor.getString(0));
				orow.put("Latitude", oCursor.getDouble(1));
				orow.put("Longitude", oCursor.getDouble(2));
				// StudentID must be numeric text. One NULL or non-numeric value throws, and the
				// whole result becomes an empty object.
				orow.put("StudentID", Integer.valueOf(oCursor.getString(3)));
				orow.put("Type", oCursor.getString(4));

				oArrChild.put(orow);
			}
			oCursor.close();
			JSONObject oRouteMain = new JSONObject();
			oRouteMain.put("Stoppages", oArrChild);
			oOutput.put("OfflineStoppageLocation", oRouteMain);
		} catch (Exception e) {
		}
		return oOutput;
	}

	/**
	 * Updating isSent flag of LOCATION table by ID
	 * @param id
     */
	public void updateStatusOfLocation(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		System.out.println("<><> Update location data " + "UPDATE LOCATION SET isSent='1'  WHERE ID=" + id);
		// id is an int, so the concatenation can only produce a number. '1' is stored as integer 1
		// under the column's INTEGER affinity, so "isSent = 0" filters still work.
		db.execSQL("UPDATE LOCATION SET isSent='1'  WHERE ID=" + id);
	}

	/**
	 * Returns the latest record from LOCATION table
	 * @return
     */
	public ContentValues getCurrentLocation() {
		// Orders by DateTime parsed with SQLite datetime(), so the text must be in a format it
		// accepts, such as "YYYY-MM-DD HH:MM:SS". Unparsable values become NULL and sort last in
		// DESC. Returns null when the table is empty.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = null;
		ContentValues values = null;

		// DB query to select the row with the latest DateTime from LOCATION table
		selectQuery = "SELECT Latitude, Longitude, Accuracy, Provider FROM LOCATION ORDER BY datetime(DateTime) desc limit 1";
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			values = new ContentValues();
			values.put("Latitude", cursor.getDouble(0));
			values.put("Longitude", cursor.getDouble(1));
			values.put("Accuracy", cursor.getDouble(2));
			values.put("Provider", cursor.getString(3));
		}
		cursor.close();
		return values;
	}
}
