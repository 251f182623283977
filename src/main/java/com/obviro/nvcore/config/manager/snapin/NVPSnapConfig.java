package com.obviro.nvcore.config.manager.snapin;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.config.presentation.NVPAttribute;
import com.obviro.nvcore.config.presentation.NVPCompositeAttr;
import com.obviro.nvcore.msg.IMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent configuration of a details snapin: an id, a default title and an ordered list of view
 * attributes. add and composite return the new attribute, not this config, so further chained
 * calls configure that attribute.
 */
public class NVPSnapConfig {

	final String id;
	List<NVPAttribute> attributes;
	String title;
	boolean objectRequired;
	boolean skipDataLookup;

	/**
	 * Message key prefix. The title is looked up as "snapin." + id.
	 */
	final static String MSG_CAT = "snapin.";

	private NVPSnapConfig(String id, String title) {
		this.id = id;
		this.title = title;
		attributes = new ArrayList<>();
	}

	/**
	 * Each string becomes one plain NVPAttribute, in array order. A null array throws
	 * NullPointerException; an empty array gives a config with no attributes.
	 */
	private NVPSnapConfig(String id, String title, String[] attrs) {
		this.id = id;
		this.title = title;
		attributes = new ArrayList<>();
		for (String attr : attrs) {
			attributes.add(new NVPAttribute(attr));
		}
	}

	/**
	 * create a details card configuration with no attributes:
	 * 
	 * bindingSimpleSnapinConfig = NVPSnapConfig.create("name",
	 * "View Name");
	 * 
	 * 
	 * @param id
	 *            uri for configuration retrieval
	 * @param title
	 *            default view title
	 * @return the DetailsCard
	 */
	public static NVPSnapConfig create(String id, String title) {
		return new NVPSnapConfig(id, title);
	}

	/**
	 * create a details snapin configuration with pre-defined attributes:
	 * 
	 * <pre>
	 * {@code
	 *  detailsCardConfig = NVPSnapConfig.create("name", "View Name", 
	 *  											new String[] {"attribute1", "attribute2"});
	 *  }
	 * </pre>
	 * 
	 * @param id
	 *            uri for configuration retrieval
	 * @param title
	 *            default view title
	 * @param attrs
	 *            a list with all attributes that should be visible
	 * @return the DetailsCard
	 */
	public static NVPSnapConfig create(String id, String title, String[] attrs) {
		return new NVPSnapConfig(id, title, attrs);
	}

	/**
	 * Adds a given attribute to this detail view configuration.
	 * 
	 * <pre>
	 * {@code
	 * NVPSnapConfig.create("name", "View Name")
	 * .add("attr1:type1")[.i().w(10)][.r()][.l(10)][ NVPCustomBehaviorProvider provider ]
	 * 	 						
	 * }
	 * </pre>
	 * 
	 * 
	 * 
	 * @param attribute
	 *            The attribute that should be added
	 * @return the added attribute
	 */
	public NVPAttribute add(String attribute) {
		NVPAttribute attr = new NVPAttribute(attribute);
		attributes.add(attr);
		return attr;
	}

	/**
	 * Adds a composite attribute to the details view configuration. The
	 * composite can be used to arrange different attributes vertically next to
	 * each other or to define a ypath to display values from child types.
	 * 
	 * <pre>
	 *  {@code
	 *  
	 * NVPSnapConfig.create("name", "View Name")
	 *  			.composite()
	 * 					.add("attr1:type")
	 * 					.ypath("ypathattr")
	 * 				.add("attr2:type")
	 * 					.i().w(10)
	 * 
	 * }
	 * </pre>
	 * 
	 * @return the added composite attribute
	 */
	public NVPCompositeAttr composite() {
		NVPCompositeAttr composite = new NVPCompositeAttr();
		attributes.add(composite);
		return composite;
	}

	/**
	 * Indicates that a lookup is required to read the selected object
	 * completely. The selected row in the list retrieves only the limited set
	 * of object
	 */
	public void objectLookupRequired(boolean isObjectRequired) {
		this.objectRequired = isObjectRequired;
	}

	/**
	 * A lookup is recommended to retrieve all necessary data for the card
	 */
	public boolean isObjectLookupRequired() {
		return this.objectRequired;
	}

	/**
	 * Lookup is not necessary to fetch all information. The selected object
	 * holds all necessary data.
	 * 
	 * @param skipDataLookup
	 *            true if the lookup can be skipped
	 */
	public void skipDataLookup(boolean skipDataLookup) {
		this.skipDataLookup = skipDataLookup;
	}

	/**
	 * Returns the information, if a retrieval of the selected object can be
	 * skipped
	 * 
	 * @return true if the lookup can be skipped
	 */
	public boolean isSkipDataLookup() {
		return this.skipDataLookup;
	}

	/**
	 * Returns the live list, so changes made by the caller alter this configuration.
	 */
	public List<NVPAttribute> getViewAttributes() {
		return attributes;
	}

	/**
	 * Flattens every attribute, composites included, through getAllAttributes into one new list.
	 * Duplicates are kept, and the order follows the view attributes.
	 */
	public List<String> getDataAttributes() {
		List<String> dataList = new ArrayList<>();
		for (NVPAttribute attr : attributes) {
			dataList.addAll(attr.getAllAttributes());
		}
		return dataList;
	}

	public String getTitle() {
		// Falls back to the title given at creation when no message exists. For example, id "name"
		// looks up "snapin.name".
		return Factory.getInstance(IMessages.class).fetchWithDefault(MSG_CAT + id, title);
	}

	public String getId() {
		return id;
	}

}
