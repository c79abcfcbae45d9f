/*
 * Room DAO that stores downloaded products, categories, subcategories and orders, and reads them
 * back as plain lists. None of the methods is suspend or reactive, so each call blocks. Room
 * refuses main-thread calls unless the database builder allows them.
 */
package com.rennonex.android.reportit.domain

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductCategory
import com.rennonex.android.reportit.model.ProductSubCategory

@Dao
interface MarketAppDao {
    /*Get Downloaded Products*/
    @Query("SELECT * FROM products")
    fun getDownloadedProducts(): List<Product>

    /*Get Downloaded Product SubCategories*/
    @Query("SELECT * FROM productsubcategories WHERE SPCategoryId LIKE:subCatId")
    fun getAllProductSubCategories(subCatId: String): List<ProductSubCategory>

    /*Get Downloaded Product Categories*/
    @Query("SELECT * FROM productcategories")
    fun getAllProductCategories(): List<ProductCategory>

    /**
     * LIKE binds the raw argument with no wildcards added. SQLite LIKE still ignores ASCII case
     * and treats % or _ in the argument as wildcards.
     */
    @Query("SELECT * FROM products WHERE SPSubCategoryId LIKE:subCatId")
    fun getDownloadedProductsBySubCategories(subCatId: String): List<Product>

    /**
     * REPLACE removes any row with the same primary key before inserting, so re-downloading
     * overwrites rather than fails.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductList(productList: List<Product>?): Unit

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductCategories(productCategory: List<ProductCategory>): Unit

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductSubCategories(productCategory: List<ProductSubCategory>): Unit

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrderList(productList: List<OrderItem>?): Unit

    @Query("SELECT * FROM orders")
    fun getDownloadedOrders(): List<OrderItem>

    @Query("SELECT * FROM orders WHERE SPOrderId LIKE:orderId")
    fun getDownloadedOrdersByOrderId(orderId: Int): List<OrderItem>

    /**
     * The same LIKE matching rules apply to status.
     */
    @Query("SELECT * FROM orders WHERE OnlyStatus LIKE:status")
    fun getDownloadedOrdersByStatus(status: String): List<OrderItem>
}
