package ec.com.directv.budget.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.data.DatabaseHelper;
import ec.com.directv.budget.data.model.Channel;
import ec.com.directv.budget.data.model.Product;
import ec.com.directv.budget.data.viewmodel.PackageItem;
import ec.com.directv.budget.data.viewmodel.PackageSection;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ProductRepository {
	
	/**
	 * Created once per repository; each method call asks it for a readable database.
	 */
	private DatabaseHelper dbHelper = null;
	
	public ProductRepository(Context context) {
		dbHelper = new DatabaseHelper(context);
	}
	
	public List<PackageSection> loadPackageGroups() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<PackageSection> results = new ArrayList<PackageSection>();
		Hashtable<String, PackageSection> table = new Hashtable<String, PackageSection>();
		PackageSection allPackages = new PackageSection();
		allPackages.setName("TODOS");
		List<PackageItem> allPackageItems = new ArrayList<PackageItem>();
		if (db != null) {
			Cursor cursor = db.query(
					"Product", 
					Product.columns, 
					"idProductType = ? AND id < ?", 
					new String[]{"1", "1000"},
					null,
					null,
					"weight, name");
			
			while(cursor.moveToNext()) {
				int channelTypeColumnIndex = cursor.getColumnIndex("idChannelType");
				String channelTypeName = null;
				try {
					Cursor cursor2 = db.query(
							"ChannelType", 
							new String[]{"name"}, 
							"id = ?",
							new String[]{cursor.getInt(channelTypeColumnIndex)+""},
							null, // groupBy
							null, // having
							null); // orderBy
					
					if (cursor2.moveToNext()) {
						channelTypeName = cursor2.getString(0);
						if (!table.containsKey(channelTypeName)) {
							PackageSection section = new PackageSection();
							section.setName(channelTypeName);
							table.put(channelTypeName, section);
						}
					}
					cursor2.close();
				} catch (Exception e) {
					// products whose channel type can't be read are skipped
					continue;
				}
				
				PackageItem packageItem = new PackageItem();
				// The flag is stored as an integer; any value above 0 counts as true.
				packageItem.setPartialProrate(cursor.getInt(cursor.getColumnIndex("partialProrate")) > 0);
				packageItem.setName(cursor.getString(cursor.getColumnIndex("name")));
				
				int columnIndex = cursor.getColumnIndex("id");
				Cursor listPriceCursor = db.query(
						"ListPrice", 
						new String[]{"price"}, 
						"idProduct = ? AND idCustomerOption = ?",
						new String[]{cursor.getInt(columnIndex)+"", AppConfig.getCustomerOptionId() + ""},
						null, 
						null, 
						null);
				// A product with no price row under the current customer option keeps a price of 0.
				// Only the first row is used if there are several.
				if (listPriceCursor.moveToNext())
					packageItem.setPrice(listPriceCursor.getFloat(0));
				listPriceCursor.close();
				
				// channels
				columnIndex = cursor.getColumnIndex("id");
				Cursor channelsCursor = db.query(
						"ChannelsByProduct", 
						new String[]{"idChannel"}, 
						"idProduct = ?",
						new String[]{cursor.getInt(columnIndex)+""},
						null, 
						null, 
						null);
				
				List<Channel> channels = new ArrayList<Channel>();
				
				while(channelsCursor.moveToNext()) {
					int idChannelColIndex = channelsCursor.getColumnIndex("idChannel");
					Cursor channel = db.query(
							"Channel", 
							Channel.columns, 
							"id = ?",
							new String[]{channelsCursor.getInt(idChannelColIndex)+""},
							null, 
							null, 
							null);
					
					// A channel is kept only when exactly one Channel row has its id. An id with
					// no row is dropped, so the list can be shorter than the ChannelsByProduct
					// rows.
					if (channel.getCount() == 1) {
						channel.moveToNext();
						Channel ch = new Channel();
						ch.setId(channel.getInt(channel.getColumnIndex("id")));
						ch.setChannelType(channel.getInt(channel.getColumnIndex("idChannelType")));
						
						ch.setName(channel.getString(channel.getColumnIndex("name")));
						// isHD and active are integer flags read the same way as partialProrate.
						ch.setHD(channel.getInt(channel.getColumnIndex("isHD")) > 0);
						ch.setLogoPath(channel.getString(channel.getColumnIndex("logoPath")));
						ch.setActive(channel.getInt(channel.getColumnIndex("active")) > 0);
						channels.add(ch);
					}
					channel.close();
				}
				channelsCursor.close();
				packageItem.setChannels(channels);
				
				allPackageItems.add(packageItem);
				
				if (channelTypeName != null) {
					// Not null here, because the section was stored under this name in the same
					// pass that set channelTypeName. The list is written back through setPackages
					// after the add.
					PackageSection group = table.get(channelTypeName);
					List<PackageItem> packages = group.getPackages();
					packages.add(packageItem);
					group.setPackages(packages);
				}
			}
			cursor.close();
			allPackages.setPackages(allPackageItems);
			
			results.add(allPackages);
			for (PackageSection section : table.values()) {
				results.add(section);
			}
		}
		return results;
	}
	
	/**
	 * Only the first product with the given name is used. The result holds every other product
	 * that shares at least one channel with it, each listed once.
	 */
	public List<Product> findRelatedProducts(String name) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Product> ds = new ArrayList<Product>();
        // Stays 0 when no product has the name; the method then returns an empty list.
        int productId = 0;
        if (db != null) {
        	Cursor cursor = db.query(
        			"Product", 
        			new String[]{"id"}, 
        			"name = ?", 
        			new String[]{name}, 
        			null, 
        			null, 
        			null);
        	if (cursor.moveToNext()) {
        		productId = cursor.getInt(0);
        		Cursor channelsByProduct = db.query(
        				"ChannelsByProduct", 
        				new String[]{"idChannel"}, 
        				"idProduct = ?", 
        				new String[]{productId+""}, 
        				null, 
        				null, 
        				null);
        		// Product ids are kept in discovery order, without duplicates and without the
        		// searched product. Example: product 5 has channels 10 and 11; channel 10 lists
        		// products 5 and 7, and channel 11 lists 7 and 9. The result ids are then [7, 9].
        		List<Integer> products = new ArrayList<Integer>();
        		while(channelsByProduct.moveToNext()) {
        			Cursor productsByIdChannel = db.query(
            				"ChannelsByProduct", 
            				new String[]{"idProduct"}, 
            				"idChannel = ?", 
            				new String[]{channelsByProduct.getInt(0)+""}, 
            				null, 
            				null, 
            				null);
            		while (productsByIdChannel.moveToNext()) {
            			int idProduct = productsByIdChannel.getInt(0);
            			// contains is a linear scan, so the cost grows with the number of related
            			// products times the channel rows read.
            			if (idProduct != productId && !products.contains(idProduct)) {
            				products.add(idProduct);
            			}
            		}
            		productsByIdChannel.close();
            	}
            	channelsByProduct.close();
		        	
	        	// Each id is loaded with its own query; an id with no Product row is skipped.
	        	for (int idProduct : products) {
	        		Cursor productsCursor = db.query(
	        				"Product", 
	        				Product.columns,
	        				"id = ?", 
	        				new String[]{idProduct+""}, 
	        				null,
	        				null, 
	        				null);
	        		if (productsCursor.moveToNext()) {
	            		Product product = new Product();
	            		product.setId(productsCursor.getInt(productsCursor.getColumnIndex("id")));
	            		product.setIdProductType(productsCursor.getInt(productsCursor.getColumnIndex("idProductType")));
	            		product.setName(productsCursor.getString(productsCursor.getColumnIndex("name")));
	            		// active and ableToProrate are integer flags; any value above 0 counts as
	            		// true.
	            		product.setActive(productsCursor.getInt(productsCursor.getColumnIndex("active")) > 0);
	            		product.setIdMinAppliedTo(productsCursor.getInt(productsCursor.getColumnIndex("idMinAppliedTo")));
	            		product.setIdChannelType(productsCursor.getInt(productsCursor.getColumnIndex("idChannelType")));
	            		product.setDescription(productsCursor.getString(productsCursor.getColumnIndex("description")));
	            		product.setAbleToProrate(productsCursor.getInt(productsCursor.getColumnIndex("ableToProrate")) > 0);
	            		product.setShortDescription(productsCursor.getString(productsCursor.getColumnIndex("shortDescription")));
	            		product.setWeight(productsCursor.getInt(productsCursor.getColumnIndex("weight")));
	            		ds.add(product);
	        		}
	        		productsCursor.close();
	        	}
				
        	}
        	// The name lookup cursor is closed whether or not a product matched.
        	cursor.close();
		}
        
        return ds;
	}
}
