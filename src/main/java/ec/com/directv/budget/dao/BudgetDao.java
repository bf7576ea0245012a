/*
 * Reads prices, products, channels, promotions and payment options from the local SQLite database
 * that DatabaseHelper manages, and stores clients together with their budgets. Each instance
 * method asks the shared helper for a database, runs one or more queries, and copies each row onto
 * a model object by column name. When nothing matches, a method returns a default: 0f, 0, -1, null
 * or an empty list. Several lookups first turn a product name into its id with a query on Product,
 * then use that id against HookUp, ListPrice or ChannelsByProduct. Pricing methods read the
 * customer or payment option id from AppConfig at call time, so AppConfig must hold the intended
 * ids before they are called.
 */
package ec.com.directv.budget.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.data.DatabaseHelper;
import ec.com.directv.budget.data.model.AudioInfo;
import ec.com.directv.budget.data.model.Budget;
import ec.com.directv.budget.data.model.Category;
import ec.com.directv.budget.data.model.Channel;
import ec.com.directv.budget.data.model.Client;
import ec.com.directv.budget.data.model.NamedEntry;
import ec.com.directv.budget.data.model.Product;
import ec.com.directv.budget.data.model.ProductLimit;
import ec.com.directv.budget.data.model.ProductPrice;
import ec.com.directv.budget.data.model.PromotionAdjustment;
import ec.com.directv.budget.data.model.PromotionPrice;

import java.util.ArrayList;
import java.util.List;

public class BudgetDao {

    /**
     * Helper shared by every instance method. Each call asks it for a database instead of keeping
     * an open SQLiteDatabase in a field.
     */
    private DatabaseHelper database = null;

    public BudgetDao(Context context) {
        database = new DatabaseHelper(context);
    }

    /**
     * Finds the promotion tier for a hook-up whose minQuantity is the largest one not above units,
     * and turns that tier into an amount. Example: with tiers at minQuantity 1 and 3, units = 4
     * picks the tier at 3 and units = 2 picks the tier at 1. Returns 0f when no tier has
     * minQuantity at or below units, or when the database could not be opened.
     */
    public static float getPromotionAdjustment(Context context, int hookUpId, int units, boolean withoutAdditionalAdjustment) {

        // Because the method is static, it cannot use the instance helper, so it builds its own
        // from the Context. The database it opens is closed below.
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getReadableDatabase();

        PromotionAdjustment entry = null;

        String[] args = new String[] {
                String.valueOf(hookUpId),
                String.valueOf(units)
        };

        if(database != null){

            // Sorting by minQuantity in descending order with a limit of 1 keeps only the highest
            // tier reached, so the cursor holds zero rows or one row.
            Cursor cursor = database.query("PromotionsByHookUp", PromotionAdjustment.columns, "idHookUp = ? AND minQuantity <= ?", args, null, null, "minQuantity DESC", "1");
            // Zero rows means no tier applies, and entry stays null.
            if(cursor.getCount() == 1){
                cursor.moveToNext();
                entry = new PromotionAdjustment();
                entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
                entry.setIdPromotion(cursor.getInt(cursor.getColumnIndex("idPromotion")));
                entry.setIdHookUp(cursor.getInt(cursor.getColumnIndex("idHookUp")));
                entry.setAdjustment(cursor.getFloat(cursor.getColumnIndex("adjustment")));
                entry.setMinQuantity(cursor.getInt(cursor.getColumnIndex("minQuantity")));
                // each is stored as an integer, and any nonzero value makes the adjustment a
                // per-unit amount.
                entry.setEach(cursor.getInt(cursor.getColumnIndex("each")) != 0);
                entry.setAdditionalAdjustment(cursor.getFloat(cursor.getColumnIndex("additionalAdjustment")));
            }
            cursor.close();

            // The database is closed before the amount is worked out, because entry already holds
            // every value needed.
            database.close();

            float result = 0f;
            if(entry != null) {
                // Example: adjustment 5 with units 4 gives 5 * 4 = 20 when each is set. When each
                // is clear the result stays 5, whatever units is.
                if(entry.isEach()){
                    result = entry.getAdjustment() * units;
                }
                else{
                    result = entry.getAdjustment();
                }

                // When the flag is true, the stored additionalAdjustment is left out. When it is
                // false, it is added to the result.
                if(withoutAdditionalAdjustment)
                    return result;
                else{
                    // Continuing the example, an additionalAdjustment of 2 turns 20 into 22.
                    result += entry.getAdditionalAdjustment();
                    return result;
                }
            }
            else {
                return 0f;
            }
        }
        return 0f;
    }

    /**
     * Reads the list price of product for the customer option currently held in AppConfig.
     */
    public float getListPrice(Product product) {

        SQLiteDatabase database = this.database.getReadableDatabase();

        float entry = 0f;

        String[] args = new String[] {
                String.valueOf(AppConfig.getCustomerOptionId()),
                String.valueOf(product.getId())
        };

        if(database != null){

            Cursor cursor = database.query("ListPrice", new String[]{ "price" }, "idCustomerOption = ? AND idProduct = ?", args, null, null, null);
            // Exactly one matching row is required. If no row or several rows match the pair, the
            // result stays 0f.
            if(cursor.getCount() == 1){
                cursor.moveToNext();
                entry = cursor.getFloat(0);
            }

            return entry;
        }
        return 0f;
    }

    /**
     * Resolves both product names to ids, then reads the HookUp price for that pair under the
     * payment option in AppConfig. Returns 0f if either name is unknown or the pair has no row. If
     * a name matches several products, the first row returned is used.
     */
    public float getHookUpPrice(String productA, String productB) {

        SQLiteDatabase database = this.database.getReadableDatabase();

        float entry = 0f;

        if(database != null){
            Cursor c1 = database.query("Product", new String[] { "id" }, "name = ?", new String[] { productA}, null, null, null);
            Cursor c2 = database.query("Product", new String[] { "id" }, "name = ?", new String[] { productB }, null, null, null);

            if(c1.moveToNext() && c2.moveToNext()){

                int id1 = c1.getInt(0);
                int id2 = c2.getInt(0);

                String[] args = new String[] {
                        String.valueOf(id1),
                        String.valueOf(id2),
                        String.valueOf(AppConfig.getPaymentOptionId())
                };

                // c1 is reused for the price query. The pair is ordered: productA must be
                // idProduct and productB must be idProduct2, so swapping the arguments looks up a
                // different row.
                c1 = database.query("HookUp", new String[] { "price" }, "idProduct = ? AND idProduct2 = ? AND idPaymentOption = ?", args, null, null, null);
                // Only the first matching row is read when several exist for the same pair and
                // payment option.
                if(c1.moveToNext())
                    entry = c1.getFloat(0);
            }
        }

        return entry;
    }

    /**
     * Returns every PaymentOption row flagged active, in the order the database returns them. The
     * list is empty when there are none.
     */
    public List<NamedEntry> getPaymentOptions() {

        SQLiteDatabase database = this.database.getReadableDatabase();

        List<NamedEntry> entry = new ArrayList<NamedEntry>();

        if(database != null){

            Cursor cursor = database.query("PaymentOption", NamedEntry.columns, "active = ?", new String[] { "1" }, null, null, null);
            while(cursor.moveToNext()) {
                NamedEntry e = new NamedEntry();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setName(cursor.getString(cursor.getColumnIndex("name")));
                // Since the query selects only rows with active = 1, each entry mapped here comes
                // back active.
                e.setActive(cursor.getInt(cursor.getColumnIndex("active")) > 0);
                entry.add(e);
            }
        }

        return entry;
    }

    /**
     * Lists the active products of the given type, sorted by weight and then by name, and drops
     * any product named exactly PLATINO.
     */
    public List<Product> getProductsByType(int type) {

        SQLiteDatabase database = this.database.getReadableDatabase();

        List<Product> entry = new ArrayList<Product>();

        String[] args = new String[] {
                String.valueOf(type),
                "1"
        };

        if(database != null){

            Cursor cursor = database.query("Product", Product.columns, "idProductType = ? AND active = ?", args, null, null, "weight, name");
            while(cursor.moveToNext()) {
                Product e = new Product();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setIdProductType(cursor.getInt(cursor.getColumnIndex("idProductType")));
                e.setName(cursor.getString(cursor.getColumnIndex("name")));
                // The name is read and checked before the other columns, so a PLATINO row is never
                // added. The comparison is case-sensitive. This mapping does not set isPlatinum,
                // allowsDvrService or partialProrate; getProductByName does.
                if(!e.getName().equals("PLATINO")){
                    e.setActive(cursor.getInt(cursor.getColumnIndex("active")) > 0);
                    e.setIdMinAppliedTo(cursor.getInt(cursor.getColumnIndex("idMinAppliedTo")));
                    e.setIdChannelType(cursor.getInt(cursor.getColumnIndex("idChannelType")));
                    e.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    e.setAbleToProrate(cursor.getInt(cursor.getColumnIndex("ableToProrate")) > 0);
                    e.setShortDescription(cursor.getString(cursor.getColumnIndex("shortDescription")));
                    e.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
                    entry.add(e);
                }

            }
        }

        return entry;

    }

    /**
     * Returns one ProductPrice for each HookUp row whose first product is product under the given
     * payment option. The second product of each pair is kept in idProduct2. The payment option
     * comes from the caller, not from AppConfig.
     */
    public List<ProductPrice> getHookUpsByProductAndPayment(int product, int paymentOption) {

        SQLiteDatabase database = this.database.getReadableDatabase();

        List<ProductPrice> entries = new ArrayList<ProductPrice>();

        if(database != null){

            String[] args = {
                    String.valueOf(product),
                    String.valueOf(paymentOption)
            };

            Cursor cursor = database.query("HookUp", ProductPrice.columns, "idProduct = ? AND idPaymentOption = ?", args, null, null, null);
            while(cursor.moveToNext()){
                ProductPrice e = new ProductPrice();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setIdCustomerOption(cursor.getInt(cursor.getColumnIndex("idCustomerOption")));
                e.setIdPaymentOption(cursor.getInt(cursor.getColumnIndex("idPaymentOption")));
                e.setIdProduct(cursor.getInt(cursor.getColumnIndex("idProduct")));
                e.setIdProduct2(cursor.getInt(cursor.getColumnIndex("idProduct2")));
                e.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
                entries.add(e);
            }
        }

        return entries;

    }

    /**
     * Returns all PromotionsByProduct rows for the ordered pair of product ids.
     */
    public List<PromotionPrice> getProductPromotions(Integer productId, Integer productId2) {

        SQLiteDatabase database = this.database.getReadableDatabase();

        List<PromotionPrice> entry = new ArrayList<>();

        if(database != null){

            // The ids are written straight into the where clause. A null Integer becomes the text
            // null, and because a comparison with null is never true in SQL, no rows match.
            Cursor cursor = database.query("PromotionsByProduct", PromotionPrice.columns, "idProduct = " + productId +  " AND idProduct2 = " + productId2, null, null, null, null);

            while(cursor.moveToNext()) {
                PromotionPrice e = new PromotionPrice();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setIdPromotion(cursor.getInt(cursor.getColumnIndex("idPromotion")));
                e.setIdProduct(cursor.getInt(cursor.getColumnIndex("idProduct")));
                e.setIdProduct2(cursor.getInt(cursor.getColumnIndex("idProduct2")));
                e.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
                entry.add(e);
            }
        }

        return entry;

    }

    /**
     * Resolves the product name to an id and reads its channel ids from ChannelsByProduct in
     * ascending order. It then loads each Channel with its own query, so the list keeps ascending
     * id order.
     */
    public List<Channel> getChannelsByProduct(String product)
    {
        SQLiteDatabase database = this.database.getReadableDatabase();

        List<Channel> entries = new ArrayList<Channel>();

        if(database != null){

            Cursor cursor = database.query("Product", new String[] { "id" }, "name = ?", new String[] { product }, null, null, null);

            // Precondition: the name must exist in Product, because the id is read from the first
            // row without checking that a row was found.
            cursor.moveToNext();

            String[] args = {
                    String.valueOf(cursor.getInt(0))
            };

            Cursor channels = database.query("ChannelsByProduct", new String[] { "idChannel" }, "idProduct = ?", args, null, null, "idChannel ASC");

            while(channels.moveToNext()){

                args = new String[]{String.valueOf(channels.getInt(0))};
                Cursor channel = database.query("Channel", Channel.columns, "id = ?", args, null, null, null);
                // A linked channel id that has no Channel row is skipped, so the list can be
                // shorter than the number of link rows.
                if(channel.getCount() == 1) {
                    channel.moveToNext();
                    Channel chn = new Channel();
                    chn.setId(channel.getInt(channel.getColumnIndex("id")));
                    chn.setChannelType(channel.getInt(channel.getColumnIndex("idChannelType")));
                    chn.setName(channel.getString(channel.getColumnIndex("name")));
                    chn.setHD(channel.getInt(channel.getColumnIndex("isHD")) > 0);
                    chn.setLogoPath(channel.getString(channel.getColumnIndex("logoPath")));
                    chn.setActive(channel.getInt(channel.getColumnIndex("active")) > 0);
                    entries.add(chn);
                }
            }
        }

        return entries;

    }

    /**
     * Does the same as getHookUpsByProductAndPayment but starts from a product name. An unknown
     * name gives an empty list. When several products share the name, only the first product's
     * hook-ups are returned.
     */
    public List<ProductPrice> getHookUpsByProductName(String product, int paymentOption) {

        SQLiteDatabase database = this.database.getReadableDatabase();

        List<ProductPrice> entries = new ArrayList<ProductPrice>();

        if(database != null){

            Cursor product1 = database.query("Product", new String[] { "id" }, "name = ?", new String[] { product }, null, null, null);

            if(product1.moveToNext()){
                String[] args = {
                        String.valueOf(product1.getInt(0)),
                        String.valueOf(paymentOption)
                };

                Cursor cursor = database.query("HookUp", ProductPrice.columns, "idProduct = ? AND idPaymentOption = ?", args, null, null, null);
                while(cursor.moveToNext()){
                    ProductPrice e = new ProductPrice();
                    e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    e.setIdCustomerOption(cursor.getInt(cursor.getColumnIndex("idCustomerOption")));
                    e.setIdPaymentOption(cursor.getInt(cursor.getColumnIndex("idPaymentOption")));
                    e.setIdProduct(cursor.getInt(cursor.getColumnIndex("idProduct")));
                    e.setIdProduct2(cursor.getInt(cursor.getColumnIndex("idProduct2")));
                    e.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
                    entries.add(e);
                }

            }
        }

        return entries;

    }

    /**
     * Deletes only the Budget row whose id equals budget.getId(). This method does not delete the
     * Client row that saveBudget inserted with it.
     */
    public void deleteBudget(Budget budget) {

        String[] id1 = new String[] {
                String.valueOf(budget.getId())
        };

        SQLiteDatabase database = this.database.getReadableDatabase();

        if(database != null){
            database.delete("Budget", "id = ?", id1);
        }

    }

    /**
     * Gives each new row an id one above the current maximum in its table, writes those ids back
     * onto both objects, links the budget to the client, and inserts one row into each table.
     * Example: if the largest Client id is 7 and the largest Budget id is 12, the client becomes 8
     * and the budget becomes 13 with idClient 8.
     */
    public void saveBudget(Client client, Budget budget){

        SQLiteDatabase database = this.database.getReadableDatabase();

        if(database != null){
            Cursor c1 = database.rawQuery("SELECT MAX(id) FROM Client", null);
            Cursor c2 = database.rawQuery("SELECT MAX(id) FROM Budget", null);

            int idClient = 1;
            int idBudget = 1;

            if(c1.moveToNext()){
                idClient = c1.getInt(0) + 1;
            }

            if(c2.moveToNext()){
                idBudget = c2.getInt(0) + 1;
            }

            // The caller's objects are changed in place, so after the call client.getId() and
            // budget.getIdClient() hold the new ids.
            client.setId(idClient);
            budget.setId(idBudget);
            budget.setIdClient(idClient);

            ContentValues clientContent = new ContentValues();
            ContentValues budgetContent = new ContentValues();

            clientContent.put("id", client.getId());
            clientContent.put("cc", client.getCc());
            clientContent.put("email", client.getEmail());
            clientContent.put("firstName", client.getFirstName());
            clientContent.put("lastName", client.getLastName());
            clientContent.put("phoneNumber", client.getPhoneNumber());

            budgetContent.put("id", budget.getId());
            budgetContent.put("idClient", budget.getIdClient());
            budgetContent.put("idCustomerType", budget.getIdCustomerType());
            budgetContent.put("idPaymentOption", budget.getIdPaymentOption());
            budgetContent.put("json", budget.getJson());

            // The request date is stored as three separate integer columns rather than one date
            // value.
            budgetContent.put("requestDateYear", budget.getRequestDateYear());
            budgetContent.put("requestDateMonth", budget.getRequestDateMonth());
            budgetContent.put("requestDateDay", budget.getRequestDateDay());

            // Inserts go through a writable database. The client row is written first, then the
            // budget row that carries its id.
            SQLiteDatabase wdb = this.database.getWritableDatabase();

            if(wdb != null)
            {
                wdb.insert("Client", null, clientContent);
                wdb.insert("Budget", null, budgetContent);
            }

        }
    }

    /**
     * Returns the price of the first HookUp row whose first product is product under the payment
     * option in AppConfig, whatever the second product is. Returns 0f when there is none.
     */
    public float getHookUpPriceForProduct(int product){

        SQLiteDatabase database = this.database.getReadableDatabase();

        if(database != null){

            String[] args = {
                    String.valueOf(product),
                    String.valueOf(AppConfig.getPaymentOptionId())
            };

            Cursor c = database.query("HookUp", new String[] { "price" }, "idProduct = ? AND idPaymentOption = ?", args, null, null, null);

            if(c.moveToNext())
            {
                return c.getFloat(0);
            }

        }

        return 0f;
    }

    /**
     * Looks up the list price from a product name instead of an id. The name must match a product,
     * because the id is read without checking the move. Unlike getListPrice, several matching
     * ListPrice rows give the first price instead of 0f.
     */
    public float getListPriceByName(String productName){

        SQLiteDatabase database = this.database.getReadableDatabase();

        if(database != null){

            Cursor product = database.query("Product", new String[] { "id" }, "name = ?", new String[] { productName }, null, null, null);

            product.moveToNext();

            String[] args = new String[]{
                    String.valueOf(product.getInt(0)),
                    String.valueOf(AppConfig.getCustomerOptionId())
            };

            Cursor cursor = database.query("ListPrice", new String[] { "price" }, "idProduct = ? AND idCustomerOption = ?", args, null, null, null);

            if(cursor.moveToNext()){
                return cursor.getFloat(0);
            }
        }

        return 0f;
    }

    /**
     * Returns every stored budget with no filter or ordering. Client details are not joined in;
     * each budget's idClient can be passed to getClient.
     */
    public List<Budget> getAllBudgets(){

        SQLiteDatabase database = this.database.getReadableDatabase();

        List<Budget> entries = new ArrayList<Budget>();

        if(database != null){

            Cursor cursor = database.query("Budget", Budget.COLUMNS, null, null, null, null, null);
            while(cursor.moveToNext()){
                Budget e = new Budget();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setIdClient(cursor.getInt(cursor.getColumnIndex("idClient")));
                e.setIdCustomerType(cursor.getInt(cursor.getColumnIndex("idCustomerType")));
                e.setIdPaymentOption(cursor.getInt(cursor.getColumnIndex("idPaymentOption")));
                e.setJson(cursor.getString(cursor.getColumnIndex("json")));
                e.setRequestDateYear(cursor.getInt(cursor.getColumnIndex("requestDateYear")));
                e.setRequestDateMonth(cursor.getInt(cursor.getColumnIndex("requestDateMonth")));
                e.setRequestDateDay(cursor.getInt(cursor.getColumnIndex("requestDateDay")));
                entries.add(e);
            }

        }

        return entries;

    }

    /**
     * Returns the channels carried by some type 3 product of weight maxWeight but by no type 3
     * product of weight exceptWeight. Example: with maxWeight 3 and exceptWeight 2, a channel
     * linked to both a weight 3 product and a weight 2 product is left out, while one linked only
     * to weight 3 products is kept. Neither subquery checks whether the products are active.
     */
    public List<Channel> getChannelsByWeight(int maxWeight, int exceptWeight) {
        SQLiteDatabase database = this.database.getReadableDatabase();

        List<Channel> entries = new ArrayList<Channel>();

        if(database != null){

            // SELECT * supplies every Channel column, and the loop below reads the ones it needs
            // by name.
            Cursor cursor =
                    database.rawQuery("" +
                                    "SELECT * FROM Channel " +
                                    "WHERE id IN (SELECT idChannel FROM ChannelsByProduct WHERE idProduct IN (SELECT id FROM Product WHERE weight = ? AND idProductType = 3)) AND " +
                                    "id NOT IN (SELECT idChannel FROM ChannelsByProduct WHERE idProduct IN (SELECT id FROM Product WHERE weight = ? AND idProductType = 3))" ,
                            new String[] { String.valueOf(maxWeight), String.valueOf(exceptWeight) });

            while(cursor.moveToNext()) {
                Channel e = new Channel();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setChannelType(cursor.getInt(cursor.getColumnIndex("idChannelType")));
                e.setName(cursor.getString(cursor.getColumnIndex("name")));
                e.setHD(cursor.getInt(cursor.getColumnIndex("isHD")) > 0);
                e.setLogoPath(cursor.getString(cursor.getColumnIndex("logoPath")));
                e.setActive(cursor.getInt(cursor.getColumnIndex("active")) > 0);
                entries.add(e);
            }
        }

        return entries;
    }

    /**
     * Reads the first ListPrice row for this product id and the customer option in AppConfig.
     * Returns 0f when there is none.
     */
    public float getListPriceByProductId(int id){

        SQLiteDatabase database = this.database.getReadableDatabase();

        if(database != null){

            String[] args = new String[]{
                    String.valueOf(id),
                    String.valueOf(AppConfig.getCustomerOptionId())
            };

            Cursor cursor = database.query("ListPrice", new String[] { "price" }, "idProduct = ? AND idCustomerOption = ?", args, null, null, null);

            if(cursor.moveToNext()){
                return cursor.getFloat(0);
            }
        }

        return 0f;
    }

    /**
     * Returns the smallest weight among active type 3 products, leaving out PLATINO just as
     * getProductsByType does.
     */
    public int getMinWeight() {
        SQLiteDatabase database = this.database.getReadableDatabase();

        int result = -1;

        if(database != null){

            Cursor minWeight = database.query("Product", new String[] { "MIN(weight)" }, "active = 1 AND idProductType = 3 AND name <> 'PLATINO'", null, null, null, null);
            // An aggregate query without GROUP BY always yields one row, so the -1 default remains
            // only when no database could be opened.
            minWeight.moveToNext();
            result = minWeight.getInt(0);

        }

        return result;
    }

    /**
     * Maps the single product with this exact name, including the isPlatinum, allowsDvrService and
     * partialProrate flags. Returns null when no product has the name or when more than one does.
     * Inactive products are returned too, because the active flag is not filtered.
     */
    public Product getProductByName(String name){

        Product entry = null;

        SQLiteDatabase database = this.database.getReadableDatabase();

        String[] args = new String[] { name };

        if(database != null){

            Cursor cursor = database.query("Product", Product.columns, "name = ?", args, null, null, null);
            if(cursor.getCount() == 1){
                cursor.moveToNext();

                entry = new Product();

                entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
                entry.setIdMinAppliedTo(cursor.getInt(cursor.getColumnIndex("idMinAppliedTo")));
                entry.setIdChannelType(cursor.getInt(cursor.getColumnIndex("idChannelType")));
                entry.setIdProductType(cursor.getInt(cursor.getColumnIndex("idProductType")));
                entry.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
                entry.setName(cursor.getString(cursor.getColumnIndex("name")));
                entry.setAbleToProrate(cursor.getInt(cursor.getColumnIndex("ableToProrate")) > 0);
                entry.setShortDescription(cursor.getString(cursor.getColumnIndex("shortDescription")));
                entry.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                entry.setActive(cursor.getInt(cursor.getColumnIndex("active")) > 0);
                entry.setPlatinum(cursor.getInt(cursor.getColumnIndex("isPlatinum")) > 0);
                entry.setAllowsDvrService(cursor.getInt(cursor.getColumnIndex("allowsDvrService")) > 0);
                entry.setPartialProrate(cursor.getInt(cursor.getColumnIndex("partialProrate")) > 0);
            }

        }

        return entry;

    }

    /**
     * Precondition: the name must match exactly one product, because a null result is not
     * checked.
     */
    public int getProductWeightByName(String productName) {
        Product product = getProductByName(productName);

        return product.getWeight();
    }

    /**
     * Loads a ChannelType row into an AudioInfo, turning the isAudio column into a boolean.
     * Returns null when the id is absent.
     */
    public AudioInfo getChannelType(int id){

        AudioInfo entry = null;

        SQLiteDatabase database = this.database.getReadableDatabase();

        String[] args = new String[] { String.valueOf(id) };

        if(database != null){

            Cursor cursor = database.query("ChannelType", AudioInfo.columns, "id = ?", args, null, null, null);
            if(cursor.moveToNext()) {
                entry = new AudioInfo();
                entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
                entry.setAudio(cursor.getInt(cursor.getColumnIndex("isAudio")) > 0);
                entry.setName(cursor.getString(cursor.getColumnIndex("name")));
            }

        }

        return entry;

    }

    /**
     * Finds a payment option by id whether or not it is active, unlike getPaymentOptions. Returns
     * null when the id is absent.
     */
    public NamedEntry getPaymentOption(int id){

        SQLiteDatabase database = this.database.getReadableDatabase();

        NamedEntry entry = null;

        if(database != null){

            Cursor cursor = database.query("PaymentOption", NamedEntry.columns, "id = ?", new String[] { String.valueOf(id) }, null, null, null);
            if(cursor.moveToNext()) {
                entry = new NamedEntry();
                entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
                entry.setName(cursor.getString(cursor.getColumnIndex("name")));
                entry.setActive(cursor.getInt(cursor.getColumnIndex("active")) > 0);
            }
        }

        return entry;

    }

    /**
     * Splits the channels from getChannelsByProduct into two counts, so the name has the same
     * precondition as in that method. The array is ordered {sd, hd}: index 0 counts channels whose
     * type is not 8 and index 1 counts those of type 8. Example: 10 channels, 3 of them type 8,
     * give {7, 3}.
     */
    public int[] countChannelsByProduct(String name){

        int hd = 0, sd = 0;

        List<Channel> channels = this.getChannelsByProduct(name);

        for(Channel channel : channels){
            if(channel.getChannelType() == 8){
                hd++;
            }
            else
                sd++;
        }

        return new int[] { sd, hd };

    }

    /**
     * Loads the client with this id, as saveBudget stored it. Returns null when the id is absent.
     */
    public Client getClient(int id){

        Client entry = null;

        SQLiteDatabase database = this.database.getReadableDatabase();

        if(database != null){

            Cursor cursor = database.query("Client", Client.COLUMNS, "id = ?", new String[] { String.valueOf(id) }, null, null, null);
            if(cursor.moveToNext()){
                entry = new Client();
                entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
                entry.setCc(cursor.getString(cursor.getColumnIndex("cc")));
                entry.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                entry.setFirstName(cursor.getString(cursor.getColumnIndex("firstName")));
                entry.setLastName(cursor.getString(cursor.getColumnIndex("lastName")));
                entry.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
            }

        }

        return entry;

    }

    /**
     * Takes a CustomerOption id, not a CustomerType id. It first reads that option's
     * idCustomerType, then loads that CustomerType into a Category. The option id must exist,
     * because the first cursor is read without checking the move. A missing CustomerType gives
     * null.
     */
    public Category getCustomerType(int id){

        Category entry = null;

        SQLiteDatabase database = this.database.getReadableDatabase();

        if(database != null){

            Cursor cursor = database.query("CustomerOption", new String[]{ "idCustomerType" }, "id = ?", new String[] { String.valueOf(id) }, null, null, null);

            cursor.moveToNext();

            int idCategory = cursor.getInt(0);

            cursor = database.query("CustomerType", Category.columns, "id = ?", new String[] { String.valueOf(idCategory) }, null, null, null);
            if(cursor.moveToNext()){
                entry = new Category();
                entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
                entry.setName(cursor.getString(cursor.getColumnIndex("name")));
                entry.setActive(cursor.getInt(cursor.getColumnIndex("active")) > 0);
                entry.setType(cursor.getString(cursor.getColumnIndex("type")));
            }

        }

        return entry;
    }

    /**
     * Returns maxUnits for the product from RestrictionByProduct. The result is 0 both when the
     * product has no restriction row and when it has more than one row.
     */
    public int getMaxUnits(int id) {
        SQLiteDatabase database = this.database.getReadableDatabase();

        ProductLimit limit = null;
        String[] args = new String[]{ String.valueOf(id) };
        if(database != null) {

            Cursor cursor = database.query("RestrictionByProduct", ProductLimit.columns, "idProduct = ?", args, null, null, null);

            if(cursor.getCount() == 1) {
                cursor.moveToNext();

                limit = new ProductLimit();

                limit.setId(cursor.getInt(cursor.getColumnIndex("id")));
                limit.setIdProduct(cursor.getInt(cursor.getColumnIndex("idProduct")));
                limit.setMaxUnits(cursor.getInt(cursor.getColumnIndex("maxUnits")));
            }
            // The cursor is closed before the limit is returned.
            cursor.close();
            return limit != null ? limit.getMaxUnits() : 0;
        }
        return 0;
    }
}
