/*
 * Groups everything booked for one product inside a draft: the product, its specification,
 * checklist, sample reference and collection, the sample destination and an imported template
 * grid, all filled from JSON by Gson. The two inner classes are non-static, so each instance is
 * tied to an enclosing booking bean. Only the destination has logic, which turns its type code
 * into a localized label.
 */
package com.prinevel.v2.model.product;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.v2.model.sample.AISampleCollectionBean;
import com.prinevel.v2.model.sample.AISampleReferenceBean;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIInspectionProductBookingBean {
    @Expose
    @SerializedName("draftId")
    public String draftId;
    @Expose
    @SerializedName("draftProductId")
    public String draftProductId;
    @Expose
    @SerializedName("productBean")
    public AIProductBean productBean;
    @Expose
    @SerializedName("productSpec")
    public AIProductSpecBean productSpec;
    @Expose
    @SerializedName("productChecklistBean")
    public AIProductChecklistBean productChecklistBean;
    @Expose
    @SerializedName("sampleReference")
    public AISampleReferenceBean sampleReference;
    @Expose
    @SerializedName("sampleCollection")
    public AISampleCollectionBean sampleCollection;
    @Expose
    @SerializedName("orderProductSpDestinationVO")
    public OrderProductSpDestinationVO orderProductSpDestinationVO;
    @Expose
    @SerializedName("importTemplateData")
    public ImportTemplateData importTemplateData;
    /**
     * This is a boxed Boolean, so it is null rather than false when the JSON omits completed.
     */
    @Expose
    @SerializedName("completed")
    public Boolean completed;

    public class ImportTemplateData{
        @SerializedName("dataMatrix")
        @Expose
        public List<List<String>> dataMatrix;
    }

    public class OrderProductSpDestinationVO {
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("productId")
        public String productId;
        @Expose
        @SerializedName("type")
        public String type;
        @Expose
        @SerializedName("selectAiOfficeLab")
        public String selectAiOfficeLab;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("email")
        public String email;
        @Expose
        @SerializedName("countryRegion")
        public String countryRegion;
        @Expose
        @SerializedName("city")
        public String city;
        @Expose
        @SerializedName("address")
        public String address;
        @Expose
        @SerializedName("mobile")
        public String mobile;
        @Expose
        @SerializedName("landlineNumber")
        public String landlineNumber;

        /**
         * Matches type against three codes without regard to case and returns the matching app
         * string resource, read through the application context, which must be available. Any
         * other code, including an empty one, is returned unchanged. A null type fails every check
         * and returns null. For example, "client_address" gives the your_address text.
         */
        public String getAddressTypeName() {
            if ("AI_OFFICE_LAB".equalsIgnoreCase(type)) {
                return AiApplication.getAppContext().getString(R.string.office_lab);
            } else if ("CLIENT_ADDRESS".equalsIgnoreCase(type)) {
                return AiApplication.getAppContext().getString(R.string.your_address);
            } else if ("OTHER".equalsIgnoreCase(type)) {
                return AiApplication.getAppContext().getString(R.string.other);

            } else {
                return type;
            }
        }
    }
}
