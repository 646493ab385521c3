/*
 * Holds one process-wide editing session for a single order draft, which may be an inspection, an
 * audit or a lab-test order, and sends it to the web service. create replaces the session, and
 * screens then call chained setters that write straight into the order's nested objects; most
 * setters check the order's runtime type and do nothing for kinds they don't apply to. Audit
 * guideline choices are kept as named entries in auditGuidelineOtherFields. Attachments gathered
 * locally stay in the manager until syncAttachments copies them into a lab-test draft just before
 * it is sent. Every network method returns an Observable picked by serviceType, and pricing reads
 * contextCode and workerCount, so those must be set first.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.prinevel.de.ServiceType;
import com.prinevel.v2.model.Category;
import com.prinevel.v2.model.Country;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.order.AIAttachmentDTO;
import com.prinevel.v2.model.order.AIAuditGuideline;
import com.prinevel.v2.model.order.AIDistributionCountryDTO;
import com.prinevel.v2.model.order.AIGuidelineOtherFieldBean;
import com.prinevel.v2.model.order.AILTProgram;
import com.prinevel.v2.model.order.AILabTestDraft;
import com.prinevel.v2.model.order.AIOrderAuditFieldBean;
import com.prinevel.v2.model.order.AIOrderAuditGeneralBean;
import com.prinevel.v2.model.order.AIOrderPriceMandayBean;
import com.prinevel.v2.model.order.AIOrderSupplierBean;
import com.prinevel.v2.model.order.AIOriginCountryDTO;
import com.prinevel.v2.model.order.AIProgramDTO;
import com.prinevel.v2.model.order.AISampleInfoDTO;
import com.prinevel.v2.model.order.AISpecialInstruction;
import com.prinevel.v2.model.order.AISupplierDTO;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.AuditGuideline;
import com.prinevel.v2.webservices.model.OrderAuditDetailResponse;
import com.prinevel.v2.webservices.model.OrderDetailResponse;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse;
import com.prinevel.v2.webservices.model.ProductType;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Singleton wrapper around the order being edited; setters return this so calls can be chained.
 */
public class OrderManager {

    /**
     * Current session, replaced by create and set to null by clearInstance.
     */
    public static OrderManager instance;

    /**
     * The order being edited. Its runtime class, not serviceType, decides which fields the setters
     * and getters touch.
     */
    public OrderDetailResponse order;

    /**
     * Service type used to pick the web calls in requestPriceManday and submit; create may replace
     * it with LT_Inquiry.
     */
    public ServiceType serviceType;

    public AuditGuideline guideline;

    public AIAuditGuideline categoryGuideline;

    public AIAuditGuideline auditScopeGuideline;

    /**
     * Sent as the worker count to the audit price request. Starts at 1 and keeps that value when
     * create cannot read it from the audit order.
     */
    public int workerCount = 1;

    /**
     * Sent with the inspection price request.
     */
    public String contextCode;

    public String currentKey;

    public ProductType productType;

    /**
     * Raw list of Attachment objects picked by the user. It is copied into a lab-test draft only
     * by syncAttachments.
     */
    public List attachments = new ArrayList<>();

    public List extraItems = new ArrayList<>();

    public boolean draftMode;

    /**
     * Does not create anything: before create has been called, or after clearInstance, it logs an
     * error and returns null.
     */
    public static OrderManager getInstance() {
        if (instance == null) {
            Log.e(OrderManager.class.getSimpleName(), "Instance currently null, please init new instance first");
        }

        return instance;
    }

    /**
     * Drops any earlier session first, so a new order never inherits attachments, guidelines or
     * counts from the one before.
     */
    public static void create(OrderDetailResponse order, ServiceType serviceType, boolean draftMode) {
        clearInstance();

        instance = new OrderManager();
        instance.order = order;
        instance.serviceType = serviceType;
        // A lab-test draft flagged as an inquiry is handled as LT_Inquiry, whatever service type
        // the caller passed in.
        if (order instanceof AILabTestDraft && ((AILabTestDraft)order).isInquiry())
            instance.serviceType = ServiceType.LT_Inquiry;
        if(order instanceof OrderAuditDetailResponse){
            // If orderFactory is missing, the NullPointerException is caught before the assignment
            // finishes, so workerCount keeps its default of 1.
            try {
                instance.workerCount = ((OrderAuditDetailResponse) order).orderFactory.nbOfWorkers;
            } catch (NullPointerException ex){
                ex.printStackTrace();
            }
        }
        instance.draftMode = draftMode;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public void setContextCode(String contextCode) {
        this.contextCode = contextCode;
    }

    /**
     * Reads the order from the static instance rather than from this object, so after a later
     * create it returns the new session's order.
     */
    public OrderDetailResponse getCurrentOrder() {
        return OrderManager.getInstance().order;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    /**
     * Only inspection orders have an inspector count; for any other kind the call does nothing and
     * just returns this.
     */
    public OrderManager setNbOfInspectors(int quantity) {
        if (order instanceof OrderInspectionDetailResponse) {
            ((OrderInspectionDetailResponse) order).orderExtra.nbOfInspectors = quantity;
        }

        return this;
    }

    public OrderManager setContainerCounts(int container20, int container40, int container40HQ) {
        if (order instanceof OrderInspectionDetailResponse) {
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.container20 = container20;
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.container40 = container40;
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.container40HQ = container40HQ;
        }

        return this;
    }

    /**
     * A null date leaves the order unchanged. For inspection orders the same date is written as
     * both the expected and the actual inspection date.
     */
    public OrderManager setExpectedInspectionDate(Date date) {
        if (date == null) return this;

        if (order instanceof OrderInspectionDetailResponse) {
            // The pattern fixes the time part to midnight, so the string keeps only the day, while
            // the stored timestamp keeps the full instant in seconds.
            DateFormat format = DateFormats.getFormat("yyyy-MM-dd'T'00:00:00");
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.expectedInspectionDate = format.format(date);
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.expectedInspectionDateUnixTimestamp = date.getTime() / 1000L;

            ((OrderInspectionDetailResponse) order).orderGeneralInfo.actualInspectionDate = format.format(date);
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.actualInspectionDateUnixTimestamp = date.getTime() / 1000L;
        }

        return this;
    }

    /**
     * Rebuilds a Date from the stored seconds. For example, a timestamp of 1700000000 becomes
     * 1700000000000 ms, so anything below a second that was set earlier is lost.
     */
    public Date getExpectedInspectionDate() {
        if (order instanceof OrderInspectionDetailResponse) {
            long milliseconds = ((OrderInspectionDetailResponse) order).orderGeneralInfo.expectedInspectionDateUnixTimestamp * 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliseconds);

            return calendar.getTime();
        }

        // Non-inspection orders return null rather than a default date.
        return null;
    }

    /**
     * Same conversion as setExpectedInspectionDate, but only the expected ship date is written.
     */
    public OrderManager setExpectedShipDate(Date date) {
        if (date == null) return this;

        if (order instanceof OrderInspectionDetailResponse) {
            DateFormat format = DateFormats.getFormat("yyyy-MM-dd'T'00:00:00");
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.expectedShipDate = format.format(date);
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.expectedShipDateUnixTimestamp = date.getTime() / 1000L;
        }

        return this;
    }

    public Date getExpectedShipDate() {
        if (order instanceof OrderInspectionDetailResponse) {
            long milliseconds = ((OrderInspectionDetailResponse) order).orderGeneralInfo.expectedShipDateUnixTimestamp * 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliseconds);

            return calendar.getTime();
        }

        return null;
    }

    /**
     * The reference goes to a different place for each order kind: the inspection general info, or
     * a lab-test draft's productReferenceNo. For a lab-test draft, sampleInfo is created if it is
     * missing.
     */
    public OrderManager setClientRefNb(String ref) {
        if (order instanceof OrderInspectionDetailResponse) {
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.clientRefNb = ref;
        } else if(order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft) order;
            if (draft.sampleInfo == null) {
                draft.sampleInfo = new AISampleInfoDTO();
            }

            draft.sampleInfo.productReferenceNo = ref;
        }

        return this;
    }

    /**
     * Returns an empty string when the order kind has no reference or the lab-test sampleInfo is
     * missing, but passes on a null value that is stored in the field.
     */
    public String getClientRefNb() {
        if (order instanceof OrderInspectionDetailResponse) {
            return ((OrderInspectionDetailResponse) order).orderGeneralInfo.clientRefNb;
        } else if (order instanceof AILabTestDraft){
            if (((AILabTestDraft) order).sampleInfo == null) return "";
            return ((AILabTestDraft) order).sampleInfo.productReferenceNo;
        }

        return "";
    }

    public OrderManager setPoNumber(String number) {
        if (order instanceof OrderAuditDetailResponse) {
            ((OrderAuditDetailResponse) order).orderAuditGeneral.poNumber = number;
        }

        return this;
    }

    /**
     * Null or empty PO numbers come back as an empty string, as does any non-audit order.
     */
    public String getPoNumber() {
        if (order instanceof OrderAuditDetailResponse) {
            String poNumber = ((OrderAuditDetailResponse) order).orderAuditGeneral.poNumber;
            return TextUtils.isEmpty(poNumber) ? "" : poNumber;
        }

        return "";
    }

    /**
     * Any announcement type other than exactly "Announced", including null, counts as unannounced
     * for audits; other order kinds return false.
     */
    public boolean isUnAnnounced() {
        if (order instanceof OrderAuditDetailResponse) {
            String type = ((OrderAuditDetailResponse) order).orderAuditGeneral.announcementType;
            return !"Announced".equals(type);
        }

        return false;
    }

    public OrderManager setUnannounced(boolean unannounced) {
        if (order instanceof OrderAuditDetailResponse) {
            ((OrderAuditDetailResponse) order).orderAuditGeneral.announcementType = unannounced ? "Un-Announced" : "Announced";
        }

        // Unannounced orders get a placeholder inspection date when none is set
        if (unannounced && ((OrderInspectionDetailResponse) order).orderGeneralInfo.actualInspectionDate == null) {
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.actualInspectionDate = "2099-01-01T00:00:00";
        }

        return this;
    }

    /**
     * Keeps at most one new memberOfSedex entry: the first existing entry with that name is
     * removed before a new one is added. true is stored as "1" and false as "0", while null only
     * removes the entry.
     */
    public OrderManager setMemberOfSedex(Boolean value) {
        List<AIGuidelineOtherFieldBean> otherFields = ((OrderAuditDetailResponse) order).auditGuidelineOtherFields;
        if (otherFields != null) {
            for (int i = 0; i < otherFields.size(); i++) {
                // The break ends the scan right after the remove, so the changed indexes are never
                // read and only the first match is dropped.
                if (otherFields.get(i).fieldName.equals("memberOfSedex")) {
                    otherFields.remove(i);
                    break;
                }
            }
        }

        if (value == null) return this;

        if (((OrderAuditDetailResponse) order).auditGuidelineOtherFields == null) {
            ((OrderAuditDetailResponse) order).auditGuidelineOtherFields = new ArrayList<>();
        }

        AIGuidelineOtherFieldBean field = new AIGuidelineOtherFieldBean("memberOfSedex", value ? "1" : "0", null);
        ((OrderAuditDetailResponse) order).auditGuidelineOtherFields.add(field);

        return this;
    }

    /**
     * The category sent with uploads: lab-test drafts use LT_BOOKING, and every other kind uses
     * ORDER_ATT.
     */
    public final String getAttachmentCategory() {
        if (order instanceof OrderInspectionDetailResponse) {
            return "ORDER_ATT";
        } else if (order instanceof AILabTestDraft) {
            return "LT_BOOKING";
        }

        return "ORDER_ATT";
    }

    /**
     * The audit check sits inside the inspection branch and runs first, so audits use
     * draft.draftId while other inspections use the first product's draftProductId. A missing
     * draft, product list or first product gives null. Lab-test drafts always return the constant
     * "ORDER".
     */
    public String getDraftId() {
        if (order instanceof OrderInspectionDetailResponse) {
            try {
                if (order instanceof OrderAuditDetailResponse) {
                    return ((OrderAuditDetailResponse) order).draft.draftId;
                }

                return ((OrderInspectionDetailResponse) order).products.get(0).draftProductId;
            } catch (IndexOutOfBoundsException | NullPointerException ex) {
                return null;
            }
        } else if (order instanceof AILabTestDraft) {
            return "ORDER";
        }

        return null;
    }

    /**
     * Works like setMemberOfSedex, but the auditScope entry carries the guideline id and no value.
     * The guideline is also kept in auditScopeGuideline, and null only clears the old entry.
     */
    public OrderManager setAuditScopeGuideline(AIAuditGuideline guideline) {
        auditScopeGuideline = guideline;

        List<AIGuidelineOtherFieldBean> otherFields = ((OrderAuditDetailResponse) order).auditGuidelineOtherFields;
        if (otherFields != null) {
            for (int i = 0; i < otherFields.size(); i++) {
                if (otherFields.get(i).fieldName.equals("auditScope")) {
                    otherFields.remove(i);
                    break;
                }
            }
        }

        if (auditScopeGuideline == null) return this;

        if (((OrderAuditDetailResponse) order).auditGuidelineOtherFields == null) {
            ((OrderAuditDetailResponse) order).auditGuidelineOtherFields = new ArrayList<>();
        }

        AIGuidelineOtherFieldBean field = new AIGuidelineOtherFieldBean("auditScope", null, guideline.id);
        ((OrderAuditDetailResponse) order).auditGuidelineOtherFields.add(field);

        return this;
    }

    /**
     * Returns the first auditScope entry, or null when there is none or the list is missing.
     */
    public AIGuidelineOtherFieldBean getAuditScopeField() {
        List<AIGuidelineOtherFieldBean> otherFields = ((OrderAuditDetailResponse) order).auditGuidelineOtherFields;
        if (otherFields != null) {
            return otherFields.stream().filter(field -> "auditScope".equals(field.fieldName)).findFirst().orElse(null);
        }

        return null;
    }

    public OrderManager setDescription(String description) {
        if (order instanceof AILabTestDraft) {
            ((AILabTestDraft) order).description = description;
        }

        return this;
    }

    public String getProgramId() {
        if (order instanceof AILabTestDraft) {
            AIProgramDTO program = ((AILabTestDraft) order).program;
            if (program != null) {
                return program.id;
            }
        }

        return null;
    }

    /**
     * A lab-test draft keeps only the supplier's id and name. Any other order has the full details
     * copied into its existing orderSupplier bean.
     */
    public void setSupplier(AISupplierDetailBean supplier) {
        if (order instanceof AILabTestDraft) {
            ((AILabTestDraft) order).supplier = new AISupplierDTO(supplier.id, supplier.entityName);
        } else {
            AIOrderSupplierBean bean = ((OrderInspectionDetailResponse) order).orderSupplier;

            bean.supplierName = supplier.entityName;
            bean.supplierNameCN = supplier.chineseName;
            bean.supplierAddress = supplier.address;
            bean.supplierCity = supplier.city;
            bean.supplierPostCode = supplier.postcode;
            bean.supplierCountry = supplier.country;
            bean.supplierProductLines = supplier.mainProductLines;

            bean.supplierId = supplier.id;

            // Main contact fields are overwritten only when a main contact exists; otherwise the
            // bean keeps whatever contact it had before. Each email is wrapped in a one-element
            // list.
            if (supplier.contactInfo != null && supplier.contactInfo.main != null) {
                bean.supplierMGRName = supplier.contactInfo.main.name;
                bean.supplierMGRMobile = supplier.contactInfo.main.mobile;
                bean.supplierMGRNumber = supplier.contactInfo.main.phone;
                bean.supplierMGREmail = Collections.singletonList(supplier.contactInfo.main.email);
            }

            // Same rule for the alternate contact.
            if (supplier.contactInfo != null && supplier.contactInfo.alternate != null) {
                bean.supplierOtherName = supplier.contactInfo.alternate.name;
                bean.supplierOtherMobile = supplier.contactInfo.alternate.mobile;
                bean.supplierOtherNumber = supplier.contactInfo.alternate.phone;
                bean.supplierOtherEmail = Collections.singletonList(supplier.contactInfo.alternate.email);
            }
        }
    }

    public OrderManager setBookingRemark(String s) {
        if (order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft)order;

            if (draft.specialInstruction == null) {
                draft.specialInstruction = new AISpecialInstruction();
            }
            draft.specialInstruction.bookingRemark = s;
        }

        return this;
    }

    /**
     * Returns an empty string when the draft has no special instruction, or when the order is not
     * a lab-test draft.
     */
    public String getBookingRemark() {
        if (order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft)order;

            if (draft.specialInstruction == null) return "";

            return draft.specialInstruction.bookingRemark;
        }

        return "";
    }

    /**
     * Stores the guideline, then replaces the categoryOfProducts entry with one holding the
     * guideline id. Passing null clears both the entry and categoryGuideline.
     */
    public OrderManager setCategoryGuideline(AIAuditGuideline guideline) {
        List<AIGuidelineOtherFieldBean> otherFields = ((OrderAuditDetailResponse) order).auditGuidelineOtherFields;
        if (otherFields != null) {
            for (int i = 0; i < otherFields.size(); i++) {
                if (otherFields.get(i).fieldName.equals("categoryOfProducts")) {
                    otherFields.remove(i);
                    break;
                }
            }
        }

        categoryGuideline = guideline;

        if (guideline == null) return this;

        if (((OrderAuditDetailResponse) order).auditGuidelineOtherFields == null) {
            ((OrderAuditDetailResponse) order).auditGuidelineOtherFields = new ArrayList<>();
        }

        AIGuidelineOtherFieldBean field = new AIGuidelineOtherFieldBean("categoryOfProducts", null, guideline.id);

        ((OrderAuditDetailResponse) order).auditGuidelineOtherFields.add(field);

        return this;
    }

    /**
     * The entry looked up here is the one written by setCategoryGuideline.
     */
    public AIGuidelineOtherFieldBean getCategoryOfProductsField() {
        List<AIGuidelineOtherFieldBean> otherFields = ((OrderAuditDetailResponse) order).auditGuidelineOtherFields;
        if (otherFields != null) {
            return otherFields.stream().filter(field -> "categoryOfProducts".equals(field.fieldName)).findFirst().orElse(null);
        }

        return null;
    }

    public OrderManager setWorkerCount(int workerCount) {
        this.workerCount = workerCount;

        return this;
    }

    /**
     * Creates sampleInfo on first use, so later sample setters and getters find it.
     */
    public OrderManager setRequestedAgeGrade(String value) {
        AILabTestDraft draft = (AILabTestDraft) order;
        if (draft.sampleInfo == null) draft.sampleInfo = new AISampleInfoDTO();
        draft.sampleInfo.requestedAgeGrade = value;

        return this;
    }

    /**
     * Returns an empty string when no sample info exists yet.
     */
    public String getRequestedAgeGrade() {
        AISampleInfoDTO sampleInfo = ((AILabTestDraft)order).sampleInfo;
        if (sampleInfo == null) return "";
        return sampleInfo.requestedAgeGrade;
    }

    /**
     * Written into the lab-test draft; the manager's own productType field is not touched by
     * setProductType.
     */
    public OrderManager setProductCategory(Category category) {
        if (order instanceof AILabTestDraft) {
            ((AILabTestDraft) order).productCategory = category;
        }

        return this;
    }

    public OrderManager setProductType(ProductType productType) {
        if (order instanceof AILabTestDraft) {
            ((AILabTestDraft) order).productType = productType;
        }

        return this;
    }

    public OrderManager setSku(String value) {
        if (order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft)order;

            if (draft.sampleInfo == null) {
                draft.sampleInfo = new AISampleInfoDTO();
            }
            draft.sampleInfo.sku = value;
        }

        return this;
    }

    /**
     * Null or empty SKUs come back as an empty string.
     */
    public String getSku() {
        if (order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft)order;

            if (draft.sampleInfo == null) return "";

            return TextUtils.isEmpty(draft.sampleInfo.sku) ? "" : draft.sampleInfo.sku;
        }

        return "";
    }

    /**
     * Null or empty PO numbers come back as an empty string.
     */
    public String getClientPoNo() {
        if (order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft)order;

            if (draft.sampleInfo == null) return "";

            return TextUtils.isEmpty(draft.sampleInfo.clientPONo) ? "" : draft.sampleInfo.clientPONo;
        }

        return "";
    }

    public OrderManager setClientPONo(String text) {
        if (order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft)order;

            if (draft.sampleInfo == null) {
                draft.sampleInfo = new AISampleInfoDTO();
            }
            draft.sampleInfo.clientPONo = text;
        }

        return this;
    }

    /**
     * Keeps the origin list at exactly one entry: any earlier countries are cleared before the
     * given one is added as an id and label pair.
     */
    public OrderManager setOriginCountry(Country country) {
        if (order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft)order;

            if (draft.sampleInfo == null) {
                draft.sampleInfo = new AISampleInfoDTO();
            }
            if (draft.sampleInfo.originCountries == null) {
                draft.sampleInfo.originCountries = new ArrayList<>();
            }

            draft.sampleInfo.originCountries.clear();
            draft.sampleInfo.originCountries.add(new AIOriginCountryDTO(country.id, country.label));
        }

        return this;
    }

    /**
     * Returns null, not an empty list, when the draft has no sample info.
     */
    public List getOriginCountries() {
        AISampleInfoDTO sampleInfo = ((AILabTestDraft)order).sampleInfo;
        if (sampleInfo == null) {
            return null;
        }

        return sampleInfo.originCountries;
    }

    /**
     * Replaces the whole distribution list with the given Country objects, converted one by one;
     * an empty input leaves an empty list.
     */
    public OrderManager setDistributionCountries(List countries) {
        if (order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft) order;

            if (draft.sampleInfo == null) {
                draft.sampleInfo = new AISampleInfoDTO();
            }
            if (draft.sampleInfo.distributionCountries == null) {
                draft.sampleInfo.distributionCountries = new ArrayList<>();
            }

            draft.sampleInfo.distributionCountries.clear();
            for (Country country : (List<Country>) countries) {
                draft.sampleInfo.distributionCountries.add(new AIDistributionCountryDTO(country.id, country.label));
            }
        }

        return this;
    }

    /**
     * Returns null when the draft has no sample info.
     */
    public List getDistributionCountries() {
        AISampleInfoDTO sampleInfo = ((AILabTestDraft)order).sampleInfo;
        if (sampleInfo == null) {
            return null;
        }

        return sampleInfo.distributionCountries;
    }

    public List getAttachments() {
        return attachments;
    }

    /**
     * A null or empty list sets the draft's specification documents to null instead of an empty
     * list. Otherwise each attachment becomes a DTO labelled as a client document for review.
     */
    public void setSpecificationDocuments(List attachments) {
        if (attachments == null || attachments.isEmpty()) {
            ((AILabTestDraft) order).specificationDocuments = null;
        } else {
            ArrayList<AIAttachmentDTO> documents = new ArrayList<>();
            for (Attachment attachment : (List<Attachment>) attachments) {
                documents.add(new AIAttachmentDTO(attachment.id, attachment.fileName, attachment.fileSize, "Client Document for Review"));
            }

            ((AILabTestDraft) order).specificationDocuments = documents;
        }
    }

    /**
     * Changes only the local list; the draft sees it after syncAttachments.
     */
    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
    }

    /**
     * Matches by id, so a different Attachment object with the same id is removed. The loop stops
     * right after the remove, because changing an ArrayList during a for-each and then going on
     * would throw ConcurrentModificationException.
     */
    public void removeAttachment(Attachment attachment) {
        for (Attachment existingAttachment : (List<Attachment>) attachments) {
            if (attachment.id.equals(existingAttachment.id)) {
                attachments.remove(existingAttachment);
                break;
            }
        }
    }

    public void clearAttachments() {
        attachments.clear();
    }

    /**
     * Returns a new empty list when the order has no audit fields, so callers can always iterate
     * the result.
     */
    public List getSpecificFields() {
        List<AIOrderAuditFieldBean> auditFields = getAuditFields();
        if (auditFields == null) return new ArrayList();

        List<AIOrderAuditFieldBean> fields = auditFields.stream().filter(AIOrderAuditFieldBean::isSpecific).collect(Collectors.toList());

        return fields;
    }

    /**
     * Collects the audit fields whose fieldType equals the guideline key; the result is empty for
     * non-audit orders.
     */
    public List getFieldsByType(AuditGuideline aiAuditGuideline) {
        List auditFields = new ArrayList<>();

        if (getAuditFields() != null) {
            for (AIOrderAuditFieldBean auditField : (List<AIOrderAuditFieldBean>)getAuditFields()) {
                if (auditField.fieldType.equals(aiAuditGuideline.key)) {
                    auditFields.add(auditField);
                }
            }
        }

        return auditFields;
    }

    public List getProducts() {
        if (order instanceof OrderInspectionDetailResponse) {
            return ((OrderInspectionDetailResponse) order).products;
        }

        return null;
    }

    /**
     * Like getSpecificFields, but keeps the fields marked optional.
     */
    public List getOptionalFields() {
        List<AIOrderAuditFieldBean> auditfields = getAuditFields();

        if (auditfields == null) return new ArrayList();

        List<AIOrderAuditFieldBean> fields = auditfields.stream().filter(AIOrderAuditFieldBean::isOptional).collect(Collectors.toList());

        return fields;
    }

    /**
     * Resets the input of the optional fields in place on the order's own field objects.
     */
    public void resetOptionalFields() {
        List<AIOrderAuditFieldBean> auditfields = getAuditFields();
        if (auditfields == null) return;

        auditfields.stream().filter(AIOrderAuditFieldBean::isOptional).forEach(AIOrderAuditFieldBean::resetInput);
    }

    /**
     * Keeps fields whose classification equals the guideline's optional classification; fields
     * with a null classification never match.
     */
    public List getClassifiedFields(AuditGuideline optionalFields) {
        List<AIOrderAuditFieldBean> auditFields = getAuditFields();

        if (optionalFields == null || auditFields == null) return new ArrayList();

        List<AIOrderAuditFieldBean> fields = auditFields
                .stream()
                .filter(i -> i.classification != null
                        && i.classification.equals(optionalFields.getOptionalClassification()))
                .collect(Collectors.toList());

        return fields;
    }

    /**
     * Filters in two stages: by fieldType equal to the guideline key, then by classification, but
     * only when the guideline has a product category constant. For example, with that constant set
     * and generalGuideline value "X", only key-matching fields classified "X" are kept. If
     * generalGuideline is null, the classification is null and no field can match, so the list is
     * empty.
     */
    public List filterFieldsByGuideline(AuditGuideline guideline, AIAuditGuideline generalGuideline) {
        if (guideline == null) return new ArrayList();

        List<AIOrderAuditFieldBean> auditFields = getAuditFields();
        if (auditFields == null) return new ArrayList();

        List<AIOrderAuditFieldBean> fields = auditFields
                .stream()
                .filter(i -> i.fieldType.equals(guideline.key))
                .collect(Collectors.toList());

        if (guideline.getProductCategoryConstant() != null) {
            String classification = generalGuideline != null ? generalGuideline.value : null;
            fields = fields
                    .stream()
                    .filter(i -> i.classification != null
                            && i.classification.equals(classification))
                    .collect(Collectors.toList());
        }

        return fields;
    }

    /**
     * Null for any order that is not an audit; the field helpers above turn that null into an
     * empty list.
     */
    public List getAuditFields() {
        if (order instanceof OrderAuditDetailResponse) {
            return ((OrderAuditDetailResponse) order).orderAuditFieldsList;
        }

        return null;
    }

    /**
     * For audits, stores the guideline id and key on the order and marks every field of that type
     * as selected. Fields selected for an earlier guideline are not cleared here.
     */
    public OrderManager setGuideline(AuditGuideline guideline) {
        this.guideline = guideline;

        if (order instanceof OrderAuditDetailResponse) {
            ((OrderAuditDetailResponse) order).orderAuditGeneral.guidelines = guideline.id;
            ((OrderAuditDetailResponse) order).ethicalAuditGuide = guideline.key;

            for (AIOrderAuditFieldBean auditField : ((OrderAuditDetailResponse) order).orderAuditFieldsList) {
                if (auditField.fieldType.equals(guideline.key)) {
                    auditField.selected = true;
                }
            }
        }

        return this;
    }

    /**
     * Copies only the id and name into the draft's program, creating the program object on first
     * use.
     */
    public OrderManager setProgram(AILTProgram program) {
        if (order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft)order;

            if (draft.program == null) {
                draft.program = new AIProgramDTO();
            }
            draft.program.id = program.id;
            draft.program.name = program.programName;
        }

        return this;
    }

    public AIOrderAuditGeneralBean getOrderAuditGeneral() {
        if (order instanceof OrderAuditDetailResponse) {
            return ((OrderAuditDetailResponse) order).orderAuditGeneral;
        }

        return null;
    }

    public AIOrderSupplierBean getOrderSupplier() {
        return ((OrderInspectionDetailResponse) order).orderSupplier;
    }

    /**
     * Returns an empty string, not null, when the order is not an inspection.
     */
    public String getInspectionDraftId () {
        if (order instanceof OrderInspectionDetailResponse) {
            return ((OrderInspectionDetailResponse) order).draft.draftId;
        }

        return "";
    }

    public OrderInspectionDetailResponse getInspectionOrder () {
        if (order instanceof OrderInspectionDetailResponse) {
            return ((OrderInspectionDetailResponse) order);
        }
        return null;
    }

    /**
     * Boxed, so non-inspection orders can return null.
     */
    public Integer getNbOfInspectors() {
        if (order instanceof OrderInspectionDetailResponse) {
            return ((OrderInspectionDetailResponse) order).orderExtra.nbOfInspectors;
        }

        return null;
    }

    /**
     * Starts a new order from the server. Inspections and audits fetch the previous draft for the
     * container, using the lowercased short service name. For lab tests, the cloned order and a
     * common draft are fetched together; the result is the clone carrying the common draft's
     * draftId. Any other service type returns null.
     */
    public static Observable<? extends OrderDetailResponse> createOrder(String containerId, String token, ServiceType serviceType) {
        Preconditions2.check(serviceType, true);

        if (serviceType.isInspection()) {
            return WebServiceApi.getPreviousInspectionDraft(containerId, token, serviceType.shortName.toLowerCase());
        } else if (serviceType.isAudit()) {
            return WebServiceApi.getPreviousAuditDraft(containerId, token, serviceType.shortName.toLowerCase());
        } else if (serviceType.isLT()) {
            // zip emits only after both requests have produced a value, so one failing request
            // fails the combined stream.
            return Observable.zip(WebServiceApi.cloneLTOrder(containerId, token), WebServiceApi.getCommonDraft(containerId, serviceType.id),
                    (o1, o2) -> {
                        AILabTestDraft draft1 = (AILabTestDraft) o1;
                        AILabTestDraft draft2 = (AILabTestDraft) o2;
                        draft1.draftId = draft2.draftId;
                        return draft1;
                    });
        }

        return null;
    }

    /**
     * Inspection pricing sends contextCode and audit pricing sends workerCount, so set those
     * before calling. Other service types get null.
     */
    public Observable<AIOrderPriceMandayBean> requestPriceManday(String token) {
        if (serviceType.isInspection()) {
            return WebServiceApi.getInspectionDraftPrice(token, ((OrderInspectionDetailResponse) order).draft.draftId, contextCode);
        } else if (serviceType.isAudit()) {
            return WebServiceApi.getAuditDraftPrice(token, ((OrderAuditDetailResponse) order).draft.draftId, workerCount);
        }

        return null;
    }

    /**
     * Before saving, inspections and audits get the service type id and short name written into
     * their general info. Lab-test drafts are marked pending and active, get an empty test
     * assignment list, and receive the local attachments. Other service types get null.
     */
    public Observable<Object> submit(String token) {
        if (serviceType.isInspection()) {
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.serviceType = String.valueOf(serviceType.id);
            ((OrderInspectionDetailResponse) order).orderGeneralInfo.serviceTypeText = serviceType.shortName;

            return WebServiceApi.saveInspectionDraft(token, ((OrderInspectionDetailResponse) order));
        } else if (serviceType.isAudit()) {
            ((OrderAuditDetailResponse) order).orderGeneralInfo.serviceType = String.valueOf(serviceType.id);
            ((OrderAuditDetailResponse) order).orderGeneralInfo.serviceTypeText = serviceType.shortName;

            return WebServiceApi.saveAuditDraft(token, (OrderAuditDetailResponse) order);
        } else if (serviceType.isLT()) {
            AILabTestDraft draft = (AILabTestDraft) order;
            draft.orderStatus = "Pending";
            draft.status = "Active";
            draft.statusCode = 20;
            draft.testAssignments = new ArrayList<>();

            // Must run before the save call so the uploaded attachments are part of the draft that
            // is sent.
            syncAttachments();

            return WebServiceApi.saveLabTestDraft(token, (AILabTestDraft) order);
        }

        return null;
    }

    /**
     * Copies the local attachments into the draft first, because the inquiry request is built from
     * the draft.
     */
    public Observable<DeleteResponse> createInquiry() {
        syncAttachments();

        return WebServiceApi.createInquiryOrder(((AILabTestDraft) order).toCreateInquiryOrderRequest());
    }

    /**
     * Same order of steps as createInquiry, but builds a test request.
     */
    public Observable<DeleteResponse> createTestRequest() {
        syncAttachments();

        return WebServiceApi.createTestOrder(((AILabTestDraft) order).createTestRequestOrder());
    }

    public Observable<Object> deleteOrder(String token) {
        if (serviceType.isInspection()) {
            return WebServiceApi.createInspectionOrder(token, ((OrderInspectionDetailResponse) order).draft.draftId);
        } else if (serviceType.isAudit()) {
            return WebServiceApi.createAuditOrder(token, ((OrderInspectionDetailResponse) order).draft.draftId);
        }

        return null;
    }

    /**
     * The draft id and category both follow the order kind, as worked out by getDraftId and
     * getAttachmentCategory.
     */
    public Observable<FileInfo> uploadFilePart(String token, RequestBody file, String fileName) {
        return WebServiceApi.uploadMultipart(token, getDraftId(), getAttachmentCategory(), file, fileName);
    }

    public Observable<FileInfo> uploadFileFromPath(String token, String resourcePath) {
        return WebServiceApi.uploadImage(token, getDraftId(), getAttachmentCategory(), resourcePath);
    }

    /**
     * Appends each local attachment to the lab-test draft, labelled as client photos. Entries
     * already in draft.attachments are kept, so every call appends the whole local list again.
     * With no local attachments, the draft's list is left as it is.
     */
    public final void syncAttachments() {
        if (order instanceof AILabTestDraft) {
            AILabTestDraft draft = (AILabTestDraft) order;
            if (attachments != null && !attachments.isEmpty()) {
                if (draft.attachments == null) draft.attachments = new ArrayList<>();

                for (Attachment attachment : (List<Attachment>)attachments) {
                    draft.attachments.add(new AIAttachmentDTO(attachment.id, attachment.fileName, attachment.fileSize, "Client Photos"));
                }
            }
        }
    }
}
