/*
 * Serves province and child-region lookups from a local SQLite table, which is filled from a
 * bundled JSON asset when the database is first created. Each query opens the database through the
 * helper, so the first call triggers the import. Results come back in insertion order, which is
 * the order of the JSON array.
 */
package com.ixrera.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrera.entity.Region;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 区域数据：首次使用时把 assets/region.json 读入 SQLite 表 region(id, cnName, regionLevel, parentId)
 */
public class RegionDao {

	private static final String DB_NAME = "region.db";
	private static final int VERSION = 1;

	private final RegionHelper helper;

	public RegionDao(Context context) {
		helper = new RegionHelper(context.getApplicationContext());
	}

	/**
	 * 省（regionLevel 为 1）
	 */
	public List<Region> queryProvince() {
		// The argument is bound as text; the INTEGER affinity of regionLevel lets "1" match 1.
		return query("regionLevel = ?", String.valueOf(1));
	}

	/**
	 * 下一级区域，没有时为空列表
	 */
	public List<Region> queryNextLevel(Region region) {
		// Matches rows whose parentId equals the given region's id; leaf regions return an empty
		// list.
		return query("parentId = ?", region.id);
	}

	private List<Region> query(String where, String arg) {
		List<Region> regions = new ArrayList<Region>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// parentId is only filtered on, not read back; ordering by rowid returns rows in the order
		// they were inserted.
		Cursor cursor = db.query("region", new String[] { "id", "cnName", "regionLevel" }, where,
				new String[] { arg }, null, null, "rowid");
		while (cursor.moveToNext()) {
			Region region = new Region();
			region.id = cursor.getString(0);
			region.cnName = cursor.getString(1);
			region.regionLevel = cursor.getInt(2);
			regions.add(region);
		}
		cursor.close();
		return regions;
	}

	private static class RegionHelper extends SQLiteOpenHelper {

		private final Context context;

		RegionHelper(Context context) {
			super(context, DB_NAME, null, VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database has no version yet, so the asset is imported once.
			db.execSQL("CREATE TABLE region (id TEXT PRIMARY KEY, cnName TEXT, regionLevel INTEGER, parentId TEXT)");
			try {
				InputStream in = context.getAssets().open("region.json");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
				JSONArray array = new JSONArray(out.toString("UTF-8"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					ContentValues cv = new ContentValues();
					cv.put("id", o.getString("id"));
					cv.put("cnName", o.getString("cnName"));
					cv.put("regionLevel", o.getInt("regionLevel"));
					// Entries without parentId are stored with an empty string.
					cv.put("parentId", o.optString("parentId", ""));
					db.insert("region", null, cv);
				}
			} catch (Exception e) {
				// SQLiteOpenHelper runs onCreate inside a transaction, so failing here rolls back
				// the table and the next open tries the import again.
				throw new RuntimeException("读取区域数据失败", e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Raising VERSION drops all rows and re-imports the asset.
			db.execSQL("DROP TABLE IF EXISTS region");
			onCreate(db);
		}
	}
}
