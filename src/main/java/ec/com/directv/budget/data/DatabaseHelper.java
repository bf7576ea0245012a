/*
 * Keeps the app's local SQLite catalogue and tracks a data transfer that arrives in pieces.
 * importJson takes one JSON document and writes its Base64 images to private PNG files. It then
 * empties and refills each catalogue table through one private insert method per table, each
 * mapping JSON keys directly onto column names of the same spelling. A second group of public
 * methods stores a Transmission row with the expected piece count and TransmissionPiece rows
 * holding text chunks; isComplete compares the received pieces with that count, and
 * getTransmissionData joins the chunks into one string. Table creation and upgrade run SQL lists
 * held in AppConfig.
 */
package ec.com.directv.budget.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.data.model.Promotion;
import ec.com.directv.budget.data.model.Quantity;
import ec.com.directv.budget.data.model.Transmission;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method opens its handle through getReadableDatabase or getWritableDatabase; only
 * countPromotions and getPromotions close it afterwards, and the helper reopens it on the next
 * call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Used only by saveImage, which writes into this context's private files directory.
	 */
	private Context context;
	
	public DatabaseHelper(Context context) {
		// Opens DTVPlanner.db at schema version 2. SQLiteOpenHelper calls onCreate on the first
		// open of a new file, and onUpgrade when the file holds a lower version.
		super(context, "DTVPlanner.db", null, 2);
		this.context = context;
	}
	
	/**
	 * Decodes the Base64 image and stores it as PNG in the app's private files.
	 *
	 * @param imageFile
	 * @throws IOException
	 * @throws JSONException
	 */
	private void saveImage(JSONObject imageFile) throws IOException, JSONException {
		//.substring(1) drops the leading path separator
		String filename = imageFile.getString("Filename").replace('\\', '/');
		String base64 = imageFile.getString("Base64");
		// openFileOutput takes a bare name inside the app's files directory, so a Filename of
		// \logo.png becomes /logo.png and then logo.png. MODE_PRIVATE replaces any existing file
		// of that name.
		FileOutputStream fileOutputStream = context.openFileOutput(filename.substring(1), Context.MODE_PRIVATE);
		Bitmap bitmap = decodeBitmap(base64);
		// The decoded bitmap is re-encoded rather than its original bytes being copied; PNG is
		// lossless, so the quality argument of 90 has no effect.
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
		} finally {
			fileOutputStream.close();
		}
	}
	
	/**
	 * Each insert method reads every key it names with a typed getter, so an absent key throws
	 * JSONException and stops the whole import at that row. Booleans placed in ContentValues are
	 * stored as 1 or 0, which the read methods below turn back with a > 0 test.
	 */
	private void insertChannel(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("idChannelType", jsonObject.getInt("idChannelType"));
		contentValues.put("name", jsonObject.getString("name"));
		contentValues.put("isHD", jsonObject.getBoolean("isHD"));
		contentValues.put("logoPath", jsonObject.getString("logoPath"));
		contentValues.put("active", jsonObject.getBoolean("active"));
	
		// SQLiteDatabase.insert logs a constraint failure and returns -1 instead of throwing, so a
		// rejected row does not stop the loop in importJson.
		if(database != null)
			database.insert("Channel", null, contentValues);
	}
	
	/**
	 * The bytes may be in any image format BitmapFactory can read,
	 * because saveImage always writes the result as PNG.
	 */
	private static Bitmap decodeBitmap(String base64) {
		byte[] decodedByte = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}
	
	/**
	 * A link row between one channel and one product. The ids are copied as given, and nothing
	 * here looks up whether the referenced rows exist.
	 */
	private void insertChannelsByProduct(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("idChannel", jsonObject.getInt("idChannel"));
		contentValues.put("idProduct", jsonObject.getInt("idProduct"));
		
		if(database != null)
			database.insert("ChannelsByProduct", null, contentValues);
	}
	
	/**
	 * isAudio arrives as a JSON boolean and is stored as 1 or 0.
	 */
	private void insertChannelType(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("name", jsonObject.getString("name"));
		contentValues.put("isAudio", jsonObject.getBoolean("isAudio"));
		
		if(database != null)
			database.insert("ChannelType", null, contentValues);
	}
	
	/**
	 * Same id, name and active layout as PaymentOption and ProductType.
	 */
	private void insertCustomerClass(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("name", jsonObject.getString("name"));
		contentValues.put("active", jsonObject.getBoolean("active"));
		
		if(database != null)
			database.insert("CustomerClass", null, contentValues);
	}
	
	/**
	 * Pairs one customer class id with one customer type id. The HookUp and ListPrice rows refer
	 * to this row through idCustomerOption.
	 */
	private void insertCustomerOption(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("idCustomerClass", jsonObject.getInt("idCustomerClass"));
		contentValues.put("idCustomerType", jsonObject.getInt("idCustomerType"));
		
		if(database != null)
			database.insert("CustomerOption", null, contentValues);
	}
	
	/**
	 * Carries both a type string and a name; all four keys are required.
	 */
	private void insertCustomerType(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("type", jsonObject.getString("type"));
		contentValues.put("name", jsonObject.getString("name"));
		contentValues.put("active", jsonObject.getBoolean("active"));
		
		if(database != null)
			database.insert("CustomerType", null, contentValues);
	}
	
	/**
	 * All five keys are required, and getString turns a JSON number in code or username into its
	 * text form.
	 */
	private void insertDealer(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("name", jsonObject.getString("name"));
		contentValues.put("code", jsonObject.getString("code"));
		contentValues.put("username", jsonObject.getString("username"));
		contentValues.put("active", jsonObject.getBoolean("active"));
		
		if(database != null)
			database.insert("Dealer", null, contentValues);
	}
	
	/**
	 * idProduct2 is read with getInt, so a JSON null here throws JSONException.
	 * insertPromotionsByProduct, by contrast, accepts a null for its idProduct2.
	 */
	private void insertHookUp(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("idPaymentOption", jsonObject.getInt("idPaymentOption"));
		contentValues.put("idProduct", jsonObject.getInt("idProduct"));
		contentValues.put("idCustomerOption", jsonObject.getInt("idCustomerOption"));
		contentValues.put("price", jsonObject.getDouble("price"));
		contentValues.put("idProduct2", jsonObject.getInt("idProduct2"));
		
		if(database != null)
			database.insert("HookUp", null, contentValues);
	}
	
	/**
	 * One price per product and customer option pair. getDouble also accepts a numeric string such
	 * as "12.5".
	 */
	private void insertListPrice(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("idProduct", jsonObject.getInt("idProduct"));
		contentValues.put("idCustomerOption", jsonObject.getInt("idCustomerOption"));
		contentValues.put("price", jsonObject.getDouble("price"));
		
		if(database != null)
			database.insert("ListPrice", null, contentValues);
	}
	
	/**
	 * Same id, name and active layout as CustomerClass.
	 */
	private void insertPaymentOption(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("name", jsonObject.getString("name"));
		contentValues.put("active", jsonObject.getBoolean("active"));
		
		if(database != null)
			database.insert("PaymentOption", null, contentValues);
	}
	
	/**
	 * idMinAppliedTo, idChannelType and allowsDvrService may hold JSON null. get still throws when
	 * a key is absent, so the key must be present even when its value is null.
	 */
	private void insertProduct(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		
		Object idMinAppliedTo = jsonObject.get("idMinAppliedTo");
		Object idChannelType = jsonObject.get("idChannelType");
		Object allowsDvrService = jsonObject.get("allowsDvrService");
		
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("idProductType", jsonObject.getInt("idProductType"));
		contentValues.put("weight", jsonObject.getInt("weight"));
		contentValues.put("name", jsonObject.getString("name"));
		contentValues.put("ableToProrate", jsonObject.getBoolean("ableToProrate"));
		contentValues.put("shortDescription", jsonObject.getString("shortDescription"));
		contentValues.put("description", jsonObject.getString("description"));
		contentValues.put("active", jsonObject.getBoolean("active"));
		contentValues.put("isPlatinum", jsonObject.getBoolean("isPlatinum"));
		contentValues.put("partialProrate", jsonObject.getBoolean("partialProrate"));
		
		// A null value leaves the column out of the insert, so the row takes the column's default
		// instead. Calling getInt or getBoolean on JSONObject.NULL would throw.
		if(idMinAppliedTo != JSONObject.NULL)
			contentValues.put("idMinAppliedTo", jsonObject.getInt("idMinAppliedTo"));
		if(idChannelType != JSONObject.NULL)
			contentValues.put("idChannelType", jsonObject.getInt("idChannelType"));
		if(allowsDvrService != JSONObject.NULL)
			contentValues.put("allowsDvrService", jsonObject.getBoolean("allowsDvrService"));
		
		if(database != null)
			database.insert("Product", null, contentValues);
	}
	
	/**
	 * Same id, name and active layout as CustomerClass.
	 */
	private void insertProductType(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("name", jsonObject.getString("name"));
		contentValues.put("active", jsonObject.getBoolean("active"));
		
		if(database != null)
			database.insert("ProductType", null, contentValues);
	}
	
	private void insertPromotion(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("title", jsonObject.getString("title"));
		contentValues.put("shortDescription", jsonObject.getString("shortDescription"));
		contentValues.put("description", jsonObject.getString("description"));
		// Las fechas se guardan en milisegundos, tomadas del formato /Date(...)/
		contentValues.put("startDate", Long.parseLong(jsonObject.getString("startDate").substring(6, 19)));
		// endDate is sliced like startDate. The text "/Date(" is six characters, so substring(6,
		// 19) keeps exactly 13 digits: /Date(1234567890123)/ gives 1234567890123, and
		// /Date(1234567890123-0500)/ gives the same number with the offset dropped. Fewer digits
		// make substring or parseLong throw an unchecked exception out of importJson.
		contentValues.put("endDate", Long.parseLong(jsonObject.getString("endDate").substring(6, 19)));
		contentValues.put("imagePath", jsonObject.getString("imagePath"));
		contentValues.put("active", jsonObject.getBoolean("active"));
		
		if(database != null)
			database.insert("Promotion", null, contentValues);
	}
	
	/**
	 * Links a dealer to a promotion with its own price; all four keys are required and none may be
	 * null.
	 */
	private void insertPromotionsByDealer(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("idDealer", jsonObject.getInt("idDealer"));
		contentValues.put("idPromotion", jsonObject.getInt("idPromotion"));
		contentValues.put("price", jsonObject.getDouble("price"));
		
		if(database != null)
			database.insert("PromotionsByDealer", null, contentValues);
	}
	
	/**
	 * Stores an adjustment, a minimum quantity, an each flag and an additional adjustment for one
	 * hook-up row.
	 */
	private void insertPromotionsByHookUp(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("idHookUp", jsonObject.getInt("idHookUp"));
		contentValues.put("adjustment", jsonObject.getDouble("adjustment"));
		contentValues.put("minQuantity", jsonObject.getInt("minQuantity"));
		contentValues.put("each", jsonObject.getBoolean("each"));
		contentValues.put("additionalAdjustment", jsonObject.getDouble("additionalAdjustment"));
		
		// idPromotion is the only optional value here: a JSON null leaves it unset, while every
		// other key must hold a value.
		if(jsonObject.get("idPromotion") != JSONObject.NULL)
			contentValues.put("idPromotion", jsonObject.getInt("idPromotion"));
		
		if(database != null)
			database.insert("PromotionsByHookUp", null, contentValues);
	}
	
	/**
	 * idPromotion and idProduct2 may be null, while id, idProduct and price must hold values.
	 */
	private void insertPromotionsByProduct(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		
		Object idPromotion = jsonObject.get("idPromotion");
		Object idProduct2 = jsonObject.get("idProduct2");
		
		contentValues.put("id", jsonObject.getInt("id"));
		contentValues.put("idProduct", jsonObject.getInt("idProduct"));
		contentValues.put("price", jsonObject.getDouble("price"));
		
		// Each nullable id is checked separately, so a row can carry either, both or neither.
		if(idPromotion != JSONObject.NULL)
			contentValues.put("idPromotion", jsonObject.getInt("idPromotion"));
		if(idProduct2 != JSONObject.NULL)
			contentValues.put("idProduct2", jsonObject.getInt("idProduct2"));
		
		if(database != null)
			database.insert("PromotionsByProduct", null, contentValues);
	}
	
	/**
	 * A row whose idProduct is null is stored without that column.
	 */
	private void insertRestrictionByProduct(JSONObject jsonObject, SQLiteDatabase database) throws JSONException {
		ContentValues contentValues = new ContentValues();
		
		Object idProduct = jsonObject.get("idProduct");
		
		contentValues.put("id", jsonObject.getInt("id"));
		// maxUnits is read with getDouble, so a fractional limit such as 2.5 is kept as given.
		contentValues.put("maxUnits", jsonObject.getDouble("maxUnits"));
		
		if(idProduct != JSONObject.NULL)
			contentValues.put("idProduct", jsonObject.getInt("idProduct"));
		
		if(database != null)
			database.insert("RestrictionByProduct", null, contentValues);
	}
	
	/**
	 * Returns the Promotion row count. It returns 0 both when the table is empty and when no
	 * handle is available.
	 */
	public int countPromotions() {
		int count = 0;
		SQLiteDatabase database = getReadableDatabase();
		String query = "select count(*) from Promotion";
		if(database != null) {
			// count(*) always yields exactly one row, so moveToFirst always lands on a value even
			// for an empty table.
			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();
			count = cursor.getInt(0);
			cursor.close();
			database.close();
		}
		return count;
	}
	
	public Transmission loadTransmissionPiece(int id) {
		// The id is bound as text through the ? placeholder rather than concatenated into the SQL.
		String[] selectionArgs = {String.valueOf(id)};
		Transmission transmission = null;
		SQLiteDatabase database = getReadableDatabase();
		try {
			if(database != null) {
				Cursor cursor = database.query(
						"TransmissionPiece",
						Transmission.columns,
						"id = ?",
						selectionArgs,
						null,
						null,
						null
				);
				// Builds a result only when exactly one row matches. Zero rows, more than one row,
				// or an SQLiteException logged by the catch all return null.
				if(cursor.getCount() == 1) {
					cursor.moveToNext();
					transmission = new Transmission();
					transmission.setId( cursor.getInt(cursor.getColumnIndex("id")) );
					// received was stored from a boolean as 1 or 0, so any positive value reads
					// back as true.
					transmission.setReceived( cursor.getInt(cursor.getColumnIndex("received")) > 0 );
					transmission.setData( cursor.getString(cursor.getColumnIndex("data")) );
					transmission.setIdTransmission( cursor.getInt(cursor.getColumnIndex("idTransmission")) );
				}
				cursor.close();
			}
		} catch(SQLiteException e) {
			Log.e("LOG_TAG", "TransmissionPiece " + id, e);
		}
		return transmission;
	}
	
	/**
	 * Stores the header for a transfer: its id and how many pieces are expected. getTransmission
	 * returns a value only when exactly one header row exists, so adding a second header makes it
	 * return null until one is removed with deleteTransmission.
	 */
	public void insertTransmission(Quantity transmission) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", transmission.getId());
		contentValues.put("quantity", transmission.getQuantity());
		SQLiteDatabase database = getWritableDatabase();
		if(database != null)
			database.insert("Transmission", null, contentValues);
	}
	
	/**
	 * Adds one chunk. The received flag stored here is what isComplete counts, so a piece inserted
	 * with received false never contributes to completion.
	 */
	public void insertTransmissionPiece(Transmission transmissionPiece) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", transmissionPiece.getId());
		contentValues.put("idTransmission", transmissionPiece.getIdTransmission());
		contentValues.put("data", transmissionPiece.getData());
		contentValues.put("received", transmissionPiece.isReceived());
		
		SQLiteDatabase database = getWritableDatabase();
		if(database != null)
			database.insert("TransmissionPiece", null, contentValues);
	}
	
	/**
	 * Every array is fetched before anything is written, so a missing key fails with JSONException
	 * while all tables are still untouched. After that, an exception partway through leaves the
	 * tables already processed replaced, the current one partly filled and the rest unchanged.
	 */
	public void importJson(String json) throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject(json);
		JSONArray channelsJSON = jsonObject.getJSONArray("Channels");
		JSONArray channelsByProductJSON = jsonObject.getJSONArray("ChannelsByProduct");
		JSONArray channelTypesJSON = jsonObject.getJSONArray("ChannelTypes");
		JSONArray customerClassesJSON = jsonObject.getJSONArray("CustomerClasses");
		JSONArray customerOptionsJSON = jsonObject.getJSONArray("CustomerOptions");
		JSONArray customerTypesJSON = jsonObject.getJSONArray("CustomerTypes");
		JSONArray dealersJSON = jsonObject.getJSONArray("Dealers");
		JSONArray hookUpsJSON = jsonObject.getJSONArray("HookUps");
		JSONArray listPricesJSON = jsonObject.getJSONArray("ListPrices");
		JSONArray paymentOptionsJSON = jsonObject.getJSONArray("PaymentOptions");
		JSONArray productsJSON = jsonObject.getJSONArray("Products");
		JSONArray productTypesJSON = jsonObject.getJSONArray("ProductTypes");
		JSONArray promotionsJSON = jsonObject.getJSONArray("Promotions");
		JSONArray promotionsByDealersJSON = jsonObject.getJSONArray("PromotionsByDealers");
		JSONArray promotionsByHookUpsJSON = jsonObject.getJSONArray("PromotionsByHookUps");
		JSONArray promotionsByProductsJSON = jsonObject.getJSONArray("PromotionsByProducts");
		JSONArray restrictionsByProductsJSON = jsonObject.getJSONArray("RestrictionByProducts");
		JSONArray imagesJSON = jsonObject.getJSONArray("Images");
		
		SQLiteDatabase database = getWritableDatabase();
		
		// Images are written before any table is touched, so a failed image write leaves every
		// table as it was.
		for(int i=0; i<imagesJSON.length(); i++)
			saveImage(imagesJSON.getJSONObject(i));
		// Each table is emptied just before its own inserts, so the import fully replaces the
		// table rather than merging with it: rows whose ids are missing from the JSON disappear.
		database.execSQL("delete from Channel");
		for(int i=0; i<channelsJSON.length(); i++)
			insertChannel(channelsJSON.getJSONObject(i), database);
		database.execSQL("delete from ChannelsByProduct");
		for(int i=0; i<channelsByProductJSON.length(); i++)
			insertChannelsByProduct(channelsByProductJSON.getJSONObject(i), database);
		database.execSQL("delete from ChannelType");
		for(int i=0; i<channelTypesJSON.length(); i++)
			insertChannelType(channelTypesJSON.getJSONObject(i), database);
		database.execSQL("delete from CustomerClass");
		for(int i=0; i<customerClassesJSON.length(); i++)
			insertCustomerClass(customerClassesJSON.getJSONObject(i), database);
		database.execSQL("delete from CustomerOption");
		for(int i=0; i<customerOptionsJSON.length(); i++)
			insertCustomerOption(customerOptionsJSON.getJSONObject(i), database);
		database.execSQL("delete from CustomerType");
		for(int i=0; i<customerTypesJSON.length(); i++)
			insertCustomerType(customerTypesJSON.getJSONObject(i), database);
		database.execSQL("delete from Dealer");
		for(int i=0; i<dealersJSON.length(); i++)
			insertDealer(dealersJSON.getJSONObject(i), database);
		database.execSQL("delete from HookUp");
		for(int i=0; i<hookUpsJSON.length(); i++)
			insertHookUp(hookUpsJSON.getJSONObject(i), database);
		database.execSQL("delete from ListPrice");
		for(int i=0; i<listPricesJSON.length(); i++)
			insertListPrice(listPricesJSON.getJSONObject(i), database);
		database.execSQL("delete from PaymentOption");
		for(int i=0; i<paymentOptionsJSON.length(); i++)
			insertPaymentOption(paymentOptionsJSON.getJSONObject(i), database);
		database.execSQL("delete from Product");
		for(int i=0; i<productsJSON.length(); i++)
			insertProduct(productsJSON.getJSONObject(i), database);
		database.execSQL("delete from ProductType");
		for(int i=0; i<productTypesJSON.length(); i++)
			insertProductType(productTypesJSON.getJSONObject(i), database);
		// These are the rows that countPromotions and getPromotions read back.
		database.execSQL("delete from Promotion");
		for(int i=0; i<promotionsJSON.length(); i++)
			insertPromotion(promotionsJSON.getJSONObject(i), database);
		database.execSQL("delete from PromotionsByDealer");
		for(int i=0; i<promotionsByDealersJSON.length(); i++)
			insertPromotionsByDealer(promotionsByDealersJSON.getJSONObject(i), database);
		database.execSQL("delete from PromotionsByHookUp");
		for(int i=0; i<promotionsByHookUpsJSON.length(); i++)
			insertPromotionsByHookUp(promotionsByHookUpsJSON.getJSONObject(i), database);
		database.execSQL("delete from PromotionsByProduct");
		for(int i=0; i<promotionsByProductsJSON.length(); i++)
			insertPromotionsByProduct(promotionsByProductsJSON.getJSONObject(i), database);
		database.execSQL("delete from RestrictionByProduct");
		for(int i=0; i<restrictionsByProductsJSON.length(); i++)
			insertRestrictionByProduct(restrictionsByProductsJSON.getJSONObject(i), database);
	}
	
	/**
	 * Runs only when the database file is first created, executing each
	 * AppConfig.CREATE_STATEMENTS entry in list order.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Crear tablas
		for(String sql : AppConfig.CREATE_STATEMENTS)
			db.execSQL(sql);
	}
	
	/**
	 * Runs every AppConfig.UPGRADE_STATEMENTS entry whatever oldVersion is, then logs a warning
	 * that all data will be destroyed and can be synchronised again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for(String sql : AppConfig.UPGRADE_STATEMENTS)
			db.execSQL(sql);
		Log.w(
				"LOG_TAG",
				String.format(
						"Actualizando base de datos desde versi\u00f3n %d a %d. Se destruir\u00e1n todos los datos, pero usted puede volver a sincronizarlos.",
						oldVersion, newVersion
				)
		);
	}
	
	/**
	 * Removes only the header row with this id. Pieces stay until deleteTransmissionPieces clears
	 * them.
	 */
	public void deleteTransmission(Quantity transmission) {
		String[] id = new String[]{String.valueOf(transmission.getId())};
		SQLiteDatabase database = getWritableDatabase();
		if(database != null)
			database.delete("Transmission", "id = ?", id);
	}
	
	/**
	 * Replaces the data and received columns of the piece with this id; if no row has that id,
	 * nothing changes.
	 */
	public void updateTransmissionPiece(Transmission transmission) {
		String[] id = new String[]{String.valueOf(transmission.getId())};
		ContentValues contentValues = new ContentValues();
		contentValues.put("data", transmission.getData());
		contentValues.put("received", transmission.isReceived());
		SQLiteDatabase database = getWritableDatabase();
		if(database != null)
			database.update("TransmissionPiece", contentValues, "id = ?", id);
	}
	
	/**
	 * Returns null only when no handle is available. An empty table gives a zero-length array,
	 * because the array is sized from the cursor count before the loop fills it.
	 */
	public Promotion[] getPromotions() {
		Promotion[] promotions = null;
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor;
		if(database != null) {
			cursor = database.query("Promotion", Promotion.columns, null, null, null, null, null);
			promotions = new Promotion[cursor.getCount()];
			int i = 0; // Pointer to iterate promotions
			while(cursor.moveToNext()) {
				Promotion promotion = new Promotion();
				promotion.setId(cursor.getInt(cursor.getColumnIndex("id")));
				promotion.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				promotion.setShortDescription(cursor.getString(cursor.getColumnIndex("shortDescription")));
				promotion.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				// insertPromotion stored these values as epoch milliseconds, so new Date(long)
				// restores them directly.
				promotion.setStartDate(new Date( cursor.getLong(cursor.getColumnIndex("startDate")) ));
				promotion.setEndDate(new Date(cursor.getLong(cursor.getColumnIndex("endDate"))));
				promotion.setImagePath(cursor.getString(cursor.getColumnIndex("imagePath")));
				promotion.setActive(cursor.getInt(cursor.getColumnIndex("active")) > 0);
				promotions[i] = promotion;
				i++;
			}
			cursor.close();
			database.close();
		}
		return promotions;
	}
	
	/**
	 * Returns the single header row, or null when the table holds zero rows or more than one.
	 */
	public Quantity getTransmission() {
		Quantity transmission = null;
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor;
		if(database != null) {
			cursor = database.query("Transmission", Quantity.columns, null, null, null, null, null);
			if(cursor.getCount() == 1) {
				cursor.moveToNext();
				transmission = new Quantity();
				transmission.setId( cursor.getInt(cursor.getColumnIndex("id")) );
				transmission.setQuantity( cursor.getInt(cursor.getColumnIndex("quantity")) );
			}
			cursor.close();
		}
		return transmission;
	}
	
	/**
	 * Clears every piece whatever its idTransmission, unlike deleteTransmission, which removes a
	 * single row by id.
	 */
	public void deleteTransmissionPieces() {
		SQLiteDatabase database = getWritableDatabase();
		if(database != null)
			database.delete("TransmissionPiece", null, null);
	}
	
	public boolean isComplete() {
		SQLiteDatabase database = getReadableDatabase();
		Quantity transmission = getTransmission();
		if(transmission != null && database != null) {
			// Counts only pieces flagged received = 1 and compares that count with the expected
			// quantity. For example, a quantity of 3 with pieces flagged 1, 1 and 0 gives 2 and
			// returns false.
			long received = DatabaseUtils.queryNumEntries(database, "TransmissionPiece", "received = 1");
			return received == transmission.getQuantity();
		} else {
			return false;
		}
	}
	
	/**
	 * Concatenates the data column of every piece, with no separator, in the order the cursor
	 * returns the rows. Pieces are included whatever their idTransmission or received flag, and a
	 * missing handle gives an empty string.
	 */
	public String getTransmissionData() {
		StringBuilder transmissionData = new StringBuilder();
		SQLiteDatabase database = getReadableDatabase();
		if(database != null) {
			Cursor transmissionPieceCursor = database.query(
					"TransmissionPiece", new String[]{"data"}, null, null, null, null, null
			);
			while(transmissionPieceCursor.moveToNext())
				transmissionData.append( transmissionPieceCursor.getString(0) );
			transmissionPieceCursor.close();
		}
		return transmissionData.toString();
	}
}
