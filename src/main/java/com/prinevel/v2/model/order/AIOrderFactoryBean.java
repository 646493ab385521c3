/*
 * Gson-mapped factory record attached to an order: identity, names, address and location, manager
 * and other contacts, worker count, product lines and a multi-location flag. Every field carries
 * @Expose and the class has no behavior.
 */
package com.prinevel.v2.model.order;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOrderFactoryBean {
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("factoryId")
	public String factoryId;
	@Expose
	@SerializedName("factoryName")
	public String factoryName;
	@Expose
	@SerializedName("factoryNameCN")
	public String factoryNameCN;
	@Expose
	@SerializedName("factoryAddress")
	public String factoryAddress;
	@Expose
	@SerializedName("factoryPostCode")
	public String factoryPostCode;
	@Expose
	@SerializedName("factoryCityId")
	public String factoryCityId;
	@Expose
	@SerializedName("factoryCity")
	public String factoryCity;
	@Expose
	@SerializedName("factoryContinent")
	public String factoryContinent;
	@Expose
	@SerializedName("factoryCountry")
	public String factoryCountry;
	@Expose
	@SerializedName("factoryProvince")
	public String factoryProvince;
	@Expose
	@SerializedName("factoryMGRName")
	public String factoryMGRName;
	@Expose
	@SerializedName("factoryMGRNumber")
	public String factoryMGRNumber;
	@Expose
	@SerializedName("factoryMGRMobile")
	public String factoryMGRMobile;
	/**
	 * Manager emails come as one string, while the other emails in factoryOtherEmail come as a
	 * list; the explicit null initializers match the default any reference field has.
	 */
	@Expose
	@SerializedName("factoryMGREmailList")
	public String factoryMGREmailList = null;
	@Expose
	@SerializedName("factoryOtherNumber")
	public String factoryOtherNumber;
	@Expose
	@SerializedName("factoryOtherMobile")
	public String factoryOtherMobile;
	@Expose
	@SerializedName("factoryOtherEmail")
	public List<String> factoryOtherEmail = null;
	/**
	 * Integer, so an absent worker count stays null rather than 0.
	 */
	@Expose
	@SerializedName("nbOfWorkers")
	public Integer nbOfWorkers;
	@Expose
	@SerializedName("factoryProductLines")
	public List<String> factoryProductLines = null;
	/**
	 * Mapped from the JSON key isMutiLocation exactly as written; as a Boolean it stays null when
	 * that key is absent.
	 */
	@Expose
	@SerializedName("isMutiLocation")
	public Boolean isMutiLocation;
}
