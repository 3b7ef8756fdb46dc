/*
 * Manages the app's local SQLite schema through ORMLite. It creates one table per content model
 * plus a user table, rebuilds the content tables on a version change, and can empty them on
 * demand. The user table is created only if missing and is never dropped or cleared here, so its
 * rows outlive upgrades and clears. After tables are created or emptied, the application's
 * last-updated record is cleared. Each SQLException is caught and logged rather than thrown, so
 * callers see no failure.
 */
package com.lansaza.amazingfrance.comm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lansaza.amazingfrance.AmazingFranceApplication_;
import com.lansaza.amazingfrance.comm.model.AboutModel;
import com.lansaza.amazingfrance.comm.model.AddressModel;
import com.lansaza.amazingfrance.comm.model.AdvertisementsModel;
import com.lansaza.amazingfrance.comm.model.CalendarModel;
import com.lansaza.amazingfrance.comm.model.FavoriteModel;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.comm.model.GalleryModel;
import com.lansaza.amazingfrance.comm.model.HomeModel;
import com.lansaza.amazingfrance.comm.model.NewsModel;
import com.lansaza.amazingfrance.comm.model.PartnersModel;
import com.lansaza.amazingfrance.comm.model.PrivilegeModel;
import com.lansaza.amazingfrance.comm.model.ProductModel;
import com.lansaza.amazingfrance.comm.model.TipsModel;
import com.lansaza.amazingfrance.comm.model.TravelGuideModel;
import com.lansaza.amazingfrance.comm.model.TravelGuideRegionModel;
import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.comm.model.VideoModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper
	extends
	OrmLiteSqliteOpenHelper
{
	/**
	 * File name of the on-device database; a different name starts a fresh database rather than
	 * upgrading this one.
	 */
	private static final String DATABASE_NAME = "click1.db";

	// Upgrading drops and recreates all content tables (see onUpgrade).
	private static final int DATABASE_VERSION = 25;

	/**
	 * Construct a new instance.
	 */
	public DatabaseHelper( Context context )
	{
		// A null cursor factory makes SQLite use its default, and the version passed here is what
		// triggers onUpgrade when the stored version is older.
		super( context, DATABASE_NAME, null, DATABASE_VERSION );
	}


	@Override
	public void onCreate( SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource )
	{
		// Runs on first open. If any createTable throws, the remaining tables and the
		// clearLastUpdated call are skipped and only a log entry remains.
		try
		{
			TableUtils.createTable( connectionSource, AboutModel.class );
			TableUtils.createTable( connectionSource, AddressModel.class );
			TableUtils.createTable( connectionSource, AdvertisementsModel.class );
			TableUtils.createTable( connectionSource, CalendarModel.class );
			TableUtils.createTable( connectionSource, FavoriteModel.class );
			TableUtils.createTable( connectionSource, FrenchTouchModel.class );
			TableUtils.createTable( connectionSource, GalleryModel.class );
			TableUtils.createTable( connectionSource, HomeModel.class );
			TableUtils.createTable( connectionSource, NewsModel.class );
			TableUtils.createTable( connectionSource, PartnersModel.class );
			TableUtils.createTable( connectionSource, PrivilegeModel.class );
			TableUtils.createTable( connectionSource, ProductModel.class );
			TableUtils.createTable( connectionSource, TipsModel.class );
			TableUtils.createTable( connectionSource, TravelGuideRegionModel.class );
			TableUtils.createTable( connectionSource, TravelGuideModel.class );
			TableUtils.createTable( connectionSource, VideoModel.class );
			
			// Uses createTableIfNotExists because onUpgrade also calls this method while keeping
			// the user table, and a plain createTable would fail on the existing table.
			TableUtils.createTableIfNotExists( connectionSource, UserModel.class );

			AmazingFranceApplication_.clearLastUpdated( );
		}
		catch( SQLException e )
		{
			Log.e( DatabaseHelper.class.getName( ), "Unable to create database", e );
		}
	}


	@Override
	public void onUpgrade( SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource,
			int oldVer,
			int newVer )
	{
		// Drops the sixteen content tables with ignoreErrors set to true, so a table absent from
		// an older schema does not abort the sequence; oldVer and newVer are used only in the log
		// message.
		try
		{
			TableUtils.dropTable( connectionSource, AboutModel.class, true );
			TableUtils.dropTable( connectionSource, AddressModel.class, true );
			TableUtils.dropTable( connectionSource, AdvertisementsModel.class, true );
			TableUtils.dropTable( connectionSource, CalendarModel.class, true );
			TableUtils.dropTable( connectionSource, FavoriteModel.class, true );
			TableUtils.dropTable( connectionSource, FrenchTouchModel.class, true );
			TableUtils.dropTable( connectionSource, GalleryModel.class, true );
			TableUtils.dropTable( connectionSource, HomeModel.class, true );
			TableUtils.dropTable( connectionSource, NewsModel.class, true );
			TableUtils.dropTable( connectionSource, PartnersModel.class, true );
			TableUtils.dropTable( connectionSource, PrivilegeModel.class, true );
			TableUtils.dropTable( connectionSource, ProductModel.class, true );
			TableUtils.dropTable( connectionSource, TipsModel.class, true );
			TableUtils.dropTable( connectionSource, TravelGuideRegionModel.class, true );
			TableUtils.dropTable( connectionSource, TravelGuideModel.class, true );
			TableUtils.dropTable( connectionSource, VideoModel.class, true );

			// Recreates the dropped tables; the user table already exists and keeps its rows.
			onCreate( sqliteDatabase, connectionSource );
		}
		catch( SQLException e )
		{
			Log.e( DatabaseHelper.class.getName( ), "Unable to upgrade database from version " + oldVer + " to new "
					+ newVer, e );
		}
	}


	public void clear( )
	{
		// Deletes every row from the same sixteen content tables using the connectionSource
		// inherited from the ORMLite helper; the tables themselves remain.
		try
		{
			TableUtils.clearTable( connectionSource, AboutModel.class );
			TableUtils.clearTable( connectionSource, AddressModel.class );
			TableUtils.clearTable( connectionSource, AdvertisementsModel.class );
			TableUtils.clearTable( connectionSource, CalendarModel.class );
			TableUtils.clearTable( connectionSource, FavoriteModel.class );
			TableUtils.clearTable( connectionSource, FrenchTouchModel.class );
			TableUtils.clearTable( connectionSource, GalleryModel.class );
			TableUtils.clearTable( connectionSource, HomeModel.class );
			TableUtils.clearTable( connectionSource, NewsModel.class );
			TableUtils.clearTable( connectionSource, PartnersModel.class );
			TableUtils.clearTable( connectionSource, PrivilegeModel.class );
			TableUtils.clearTable( connectionSource, ProductModel.class );
			TableUtils.clearTable( connectionSource, TipsModel.class );
			TableUtils.clearTable( connectionSource, TravelGuideRegionModel.class );
			TableUtils.clearTable( connectionSource, TravelGuideModel.class );
			TableUtils.clearTable( connectionSource, VideoModel.class );
			
			// Reached only if all clears succeeded, since an exception jumps straight to the
			// catch.
			AmazingFranceApplication_.clearLastUpdated( );
		}
		catch( SQLException e )
		{
			Log.e( DatabaseHelper.class.getName( ), "Unable to clear database" );
		}
	}
}
