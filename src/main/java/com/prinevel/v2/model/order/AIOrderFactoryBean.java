package com.prinevel.v2.model.order;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonField;

/**
 * Factory details for an order. Contact emails come in two shapes: factoryMGREmailList is a single
 * string, while factoryOtherEmail is a list.
 */
public class AIOrderFactoryBean {
	@Exposed
	@JsonField("id")
	public String id;
	@Exposed
	@JsonField("factoryId")
	public String factoryId;
	@Exposed
	@JsonField("factoryName")
	public String factoryName;
	@Exposed
	@JsonField("factoryNameCN")
	public String factoryNameCN;
	@Exposed
	@JsonField("factoryAddress")
	public String factoryAddress;
	@Exposed
	@JsonField("factoryPostCode")
	public String factoryPostCode;
	@Exposed
	@JsonField("factoryCityId")
	public String factoryCityId;
	@Exposed
	@JsonField("factoryCity")
	public String factoryCity;
	@Exposed
	@JsonField("factoryContinent")
	public String factoryContinent;
	@Exposed
	@JsonField("factoryCountry")
	public String factoryCountry;
	@Exposed
	@JsonField("factoryProvince")
	public String factoryProvince;
	@Exposed
	@JsonField("factoryMGRName")
	public String factoryMGRName;
	@Exposed
	@JsonField("factoryMGRNumber")
	public String factoryMGRNumber;
	@Exposed
	@JsonField("factoryMGRMobile")
	public String factoryMGRMobile;
	@Exposed
	@JsonField("factoryMGREmailList")
	public String factoryMGREmailList = null;
	@Exposed
	@JsonField("factoryOtherNumber")
	public String factoryOtherNumber;
	@Exposed
	@JsonField("factoryOtherMobile")
	public String factoryOtherMobile;
	/**
	 * The lists default to null, not empty, so check them before iterating.
	 */
	@Exposed
	@JsonField("factoryOtherEmail")
	public List<String> factoryOtherEmail = null;
	@Exposed
	@JsonField("nbOfWorkers")
	public Integer nbOfWorkers;
	@Exposed
	@JsonField("factoryProductLines")
	public List<String> factoryProductLines = null;
	/**
	 * The JSON key is "isMutiLocation" exactly as written. The value may be null.
	 */
	@Exposed
	@JsonField("isMutiLocation")
	public Boolean isMutiLocation;
}
