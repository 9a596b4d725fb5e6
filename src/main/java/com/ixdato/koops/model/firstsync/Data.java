/*
 * Holds the body of a first-sync response as one list per record kind. Gson fills each list from
 * the JSON key named in its @SerializedName, such as "ordertab" for orders and "product_to_unit"
 * for product-to-unit links. Every list starts empty, so a key missing from the JSON leaves an
 * empty list rather than null when Gson builds the object through the no-argument constructor. The
 * getters hand out the lists themselves and the setters swap the reference, so callers share and
 * can change the same lists. Nothing here copies, merges or validates them.
 */
package com.ixdato.koops.model.firstsync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.activity.ActivityType;
import com.ixdato.koops.model.message.Message;
import com.ixdato.koops.model.news.News;
import com.ixdato.koops.model.news.NewsAttachment;
import com.ixdato.koops.model.order.Order;
import com.ixdato.koops.model.order.OrderDelivery;
import com.ixdato.koops.model.order.OrderDeliveryProduct;
import com.ixdato.koops.model.order.OrderLog;
import com.ixdato.koops.model.order.OrderProduct;
import com.ixdato.koops.model.payment.PaymentCollection;
import com.ixdato.koops.model.payment.PaymentType;
import com.ixdato.koops.model.user.Profile;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, which Gson uses to create instances, so the
 * empty-list initializers run before parsing. If a constructor with parameters replaced it, Gson
 * would build instances without running the initializers, and missing keys would then give null
 * lists.
 */
public class Data {

    @Expose
    @SerializedName(value = "ordertab")
    private ArrayList<Order> order = new ArrayList<>();

    @Expose
    @SerializedName(value = "order_product")
    private ArrayList<OrderProduct> orderProduct = new ArrayList<>();

    @Expose
    @SerializedName(value = "order_delivery")
    private ArrayList<OrderDelivery> orderDelivery = new ArrayList<>();

    @Expose
    @SerializedName(value = "order_delivery_product")
    private ArrayList<OrderDeliveryProduct> orderDeliveryProduct = new ArrayList<>();

    @Expose
    @SerializedName(value = "order_log")
    private ArrayList<OrderLog> orderLog = new ArrayList<>();

    /**
     * Each element carries its own table schema, upsert SQL and ContentValues mapping in
     * ProductCategory.
     */
    @Expose
    @SerializedName(value = "product_category")
    private ArrayList<ProductCategory> productCategory = new ArrayList<>();

    @Expose
    @SerializedName(value = "product_unit")
    private ArrayList<ProductUnit> productUnit = new ArrayList<>();

    /**
     * Each element maps one row of the local "product" table through Product's SQL builders and
     * getContentValues.
     */
    @Expose
    @SerializedName(value = "product")
    private ArrayList<Product> product = new ArrayList<>();

    /**
     * The key is the singular "product_image", while the field and its accessors use the plural
     * name.
     */
    @Expose
    @SerializedName(value = "product_image")
    private ArrayList<ProductImage> productImages = new ArrayList<>();

    /**
     * Each element is written through ProductDescription, which turns a null title or description
     * into empty text.
     */
    @Expose
    @SerializedName(value = "product_description")
    private ArrayList<ProductDescription> productDescription = new ArrayList<>();

    @Expose
    @SerializedName(value = "attribute")
    private ArrayList<Attribute> attribute = new ArrayList<>();

    @Expose
    @SerializedName(value = "attribute_option")
    private ArrayList<AttributeOption> attributeOption = new ArrayList<>();

    @Expose
    @SerializedName(value = "attribute_value")
    private ArrayList<AttributeValue> attributeValue = new ArrayList<>();

    @Expose
    @SerializedName(value = "company")
    private ArrayList<Company> company = new ArrayList<>();

    @Expose
    @SerializedName(value = "profile")
    private ArrayList<Profile> profile = new ArrayList<>();

    @Expose
    @SerializedName(value = "news")
    private ArrayList<News> news = new ArrayList<>();

    /**
     * The key is the singular "news_attachment", while the field and its accessors use the plural
     * name.
     */
    @Expose
    @SerializedName(value = "news_attachment")
    private ArrayList<NewsAttachment> newsAttachments = new ArrayList<>();

    @Expose
    @SerializedName(value = "user")
    private ArrayList<User> user = new ArrayList<>();

    @Expose
    @SerializedName(value = "message")
    private ArrayList<Message> message = new ArrayList<>();

    /**
     * The key is plural ("company_settings") but the field and its accessors are singular
     * (companySetting), so searches by either name miss the other.
     */
    @Expose
    @SerializedName(value = "company_settings")
    private ArrayList<CompanySettings> companySetting = new ArrayList<>();

    @Expose
    @SerializedName(value = "transport")
    private ArrayList<Transport> transport = new ArrayList<>();

    @Expose
    @SerializedName(value = "activity_type")
    private ArrayList<ActivityType> activityType = new ArrayList<>();

    @Expose
    @SerializedName(value = "activity")
    private ArrayList<Activity> activity = new ArrayList<>();

    /**
     * The field and its accessors carry a "List" suffix that the key "payment_type" does not have;
     * the same holds for payment_collection below.
     */
    @Expose
    @SerializedName(value = "payment_type")
    private ArrayList<PaymentType> paymentTypeList = new ArrayList<>();

    @Expose
    @SerializedName(value = "payment_collection")
    private ArrayList<PaymentCollection> paymentCollectionList = new ArrayList<>();

    @Expose
    @SerializedName(value = "product_to_unit")
    private ArrayList<ProductToUnit> productToUnit = new ArrayList<>();

    /**
     * Returns the field itself, not a copy, so a caller that adds to or clears the result changes
     * this Data. A key sent as an explicit JSON null sets the field to null despite its
     * initializer, so this can return null.
     */
    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public ArrayList<ActivityType> getActivityType() {
        return activityType;
    }

    public ArrayList<Attribute> getAttribute() {
        return attribute;
    }

    public ArrayList<AttributeOption> getAttributeOption() {
        return attributeOption;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public ArrayList<Company> getCompany() {
        return company;
    }

    public ArrayList<CompanySettings> getCompanySetting() {
        return companySetting;
    }

    public ArrayList<Message> getMessage() {
        return message;
    }

    public ArrayList<News> getNews() {
        return news;
    }

    public ArrayList<NewsAttachment> getNewsAttachments() {
        return newsAttachments;
    }

    /**
     * Holds the entries parsed from the "ordertab" key, not a key named "order".
     */
    public ArrayList<Order> getOrder() {
        return order;
    }

    public ArrayList<OrderDelivery> getOrderDelivery() {
        return orderDelivery;
    }

    public ArrayList<OrderDeliveryProduct> getOrderDeliveryProduct() {
        return orderDeliveryProduct;
    }

    public ArrayList<OrderLog> getOrderLog() {
        return orderLog;
    }

    public ArrayList<OrderProduct> getOrderProduct() {
        return orderProduct;
    }

    public ArrayList<PaymentCollection> getPaymentCollectionList() {
        return paymentCollectionList;
    }

    public ArrayList<PaymentType> getPaymentTypeList() {
        return paymentTypeList;
    }

    public ArrayList<Product> getProduct() {
        return product;
    }

    public ArrayList<ProductCategory> getProductCategory() {
        return productCategory;
    }

    public ArrayList<ProductDescription> getProductDescription() {
        return productDescription;
    }

    public ArrayList<ProductImage> getProductImages() {
        return productImages;
    }

    public ArrayList<ProductToUnit> getProductToUnit() {
        return productToUnit;
    }

    public ArrayList<ProductUnit> getProductUnit() {
        return productUnit;
    }

    public ArrayList<Profile> getProfile() {
        return profile;
    }

    public ArrayList<Transport> getTransport() {
        return transport;
    }

    public ArrayList<User> getUser() {
        return user;
    }

    /**
     * Replaces the stored reference without copying or a null check. Passing null makes
     * getActivity return null afterwards.
     */
    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public void setActivityType(ArrayList<ActivityType> activityType) {
        this.activityType = activityType;
    }

    public void setAttribute(ArrayList<Attribute> attribute) {
        this.attribute = attribute;
    }

    public void setAttributeOption(ArrayList<AttributeOption> attributeOption) {
        this.attributeOption = attributeOption;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setCompany(ArrayList<Company> company) {
        this.company = company;
    }

    public void setCompanySetting(ArrayList<CompanySettings> companySetting) {
        this.companySetting = companySetting;
    }

    public void setMessage(ArrayList<Message> message) {
        this.message = message;
    }

    public void setNews(ArrayList<News> news) {
        this.news = news;
    }

    public void setNewsAttachments(ArrayList<NewsAttachment> newsAttachments) {
        this.newsAttachments = newsAttachments;
    }

    public void setOrder(ArrayList<Order> order) {
        this.order = order;
    }

    public void setOrderDelivery(ArrayList<OrderDelivery> orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    public void setOrderDeliveryProduct(ArrayList<OrderDeliveryProduct> orderDeliveryProduct) {
        this.orderDeliveryProduct = orderDeliveryProduct;
    }

    public void setOrderLog(ArrayList<OrderLog> orderLog) {
        this.orderLog = orderLog;
    }

    public void setOrderProduct(ArrayList<OrderProduct> orderProduct) {
        this.orderProduct = orderProduct;
    }

    public void setPaymentCollectionList(ArrayList<PaymentCollection> paymentCollectionList) {
        this.paymentCollectionList = paymentCollectionList;
    }

    public void setPaymentTypeList(ArrayList<PaymentType> paymentTypeList) {
        this.paymentTypeList = paymentTypeList;
    }

    public void setProduct(ArrayList<Product> product) {
        this.product = product;
    }

    public void setProductCategory(ArrayList<ProductCategory> productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductDescription(ArrayList<ProductDescription> productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductImages(ArrayList<ProductImage> productImages) {
        this.productImages = productImages;
    }

    public void setProductToUnit(ArrayList<ProductToUnit> productToUnit) {
        this.productToUnit = productToUnit;
    }

    public void setProductUnit(ArrayList<ProductUnit> productUnit) {
        this.productUnit = productUnit;
    }

    public void setProfile(ArrayList<Profile> profile) {
        this.profile = profile;
    }

    public void setTransport(ArrayList<Transport> transport) {
        this.transport = transport;
    }

    public void setUser(ArrayList<User> user) {
        this.user = user;
    }
}
