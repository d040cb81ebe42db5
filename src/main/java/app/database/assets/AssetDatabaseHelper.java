package app.database.assets;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * A database shipped as assets/databases/<name>, copied to the app's database path when first
 * opened.
 */
public class AssetDatabaseHelper extends SQLiteAssetHelper {

    public AssetDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
