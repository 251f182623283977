/*
 * Runs at servlet startup to find extension providers and merge their language and portal
 * properties into files under WEB-INF. When any provider supplies portlets, it also appends
 * generated entries to portlet.xml, liferay-portlet.xml and liferay-display.xml and registers a
 * servlet for each portlet. registerDynamicPortlets is the entry point: it calls process, then
 * processServices, which splices generated web service entries into server-config.wsdd. process
 * loads every provider first, then calls processDisplay, createPortlets and writeFiles in that
 * order, because each step needs state the one before it fills. The static registered map outlives
 * the instance and answers the static query methods.
 */
package com.obviro.nvcore.config.extensions;

import com.obviro.common.binder.Factory;
import com.obviro.common.collections.Tuples;
import net.java.sezpoz.Index;
import net.java.sezpoz.IndexItem;
import com.obviro.nvcore.extensions.IExtensionProvider;
import com.obviro.nvcore.extensions.RegisterExtension;
import com.obviro.nvcore.extensions.model.PortletModel;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletRegistration;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PortletExtensionUtil {

	private static final Log LOG = LogFactory.getLog(PortletExtensionUtil.class);

	static final String CTX_PATH_DISPLAY = "WEB-INF/liferay-display.xml";
	static final String CTX_PATH_PORTLET = "WEB-INF/portlet.xml";
	static final String CTX_PATH_WSDD = "WEB-INF/server-config.wsdd";
	static final String CTX_PATH_LR_PORTLET = "WEB-INF/liferay-portlet.xml";
	static final String CTX_PATH_PROPS = "WEB-INF/classes/portal.properties";
	static final String CTX_PATH_LANG = "WEB-INF/classes/content/Language-extras.properties";
	static final String PID_FMT = "%d_%s";
	static final String PORTLET_APP_CLOSE = "</portlet-app>";
	static final String LR_PORTLET_APP_CLOSE = "</liferay-portlet-app>";
	static final String LF = "\n";
	static final String XML_TAG = "<?xml version=\"1.0\"?>\n";
	static final String DOC_DISP_TAG = "<!DOCTYPE display PUBLIC \"-//Liferay//DTD Display 6.0.0//EN\" \"http://www.liferay.com/dtd/liferay-display_6_0_0.dtd\">\n";
	
	/**
	 * Maps each extension prefix to its data and is shared by all instances; a later provider with
	 * the same prefix replaces the earlier entry.
	 */
	private static Map<String, ExtensionData> registered = Maps.newHashMap();
	
	ServletContext context;
	/**
	 * Holds the portlet models of each extension prefix. It stays null until a provider reports
	 * portlets, and process then skips all portlet file work.
	 */
	Map<String, List<PortletModel>> portletMap;
	Display display;
	/**
	 * Maps category names to categories, filled from the children of the display's first top-level
	 * category and extended as new names appear.
	 */
	Map<String, Category> categories;
	List<Tuples.T2<PortletDef, LRPortlet>> processedPortlets;
	XStream xstream;
	Properties portalProperties;
	Properties langProperties;
	
	/**
	 * XStream writes PortletDef's security list as bare security-role-ref elements with no
	 * wrapping element, and it reads alias annotations as each class is met.
	 */
	private PortletExtensionUtil(ServletContext context) {
		this.context = context;
		xstream = new XStream();
		xstream.addImplicitCollection(PortletDef.class, "security");
		xstream.autodetectAnnotations(true);
	}

	/**
	 * Does nothing when the container gives no real file path for portlet.xml, because every later
	 * step reads and writes files at such paths.
	 */
	public static void registerDynamicPortlets(ServletContext context) {
		if (context.getRealPath(CTX_PATH_PORTLET) != null) {
			PortletExtensionUtil pue = new PortletExtensionUtil(context);
			pue.process();
			pue.processServices();
		}
	}


	private void process() {
		try{
			//Locate anything in the classpath
			for (IndexItem<RegisterExtension, ?> registry : Index.load(RegisterExtension.class, Void.class)) {
				processProvider(registry.className());
			}
			
			//Then process the adapter extension last
			processAdapterExtension();
			
			// Portlet file errors are caught and logged here, so the properties files below are
			// still written.
			try{
				if (portletMap != null && !portletMap.isEmpty()){
					processDisplay();
					createPortlets();
					writeFiles();
				}
			}catch(Throwable t){
				LOG.error("Error writing extension portlets: " + t.getMessage(), t);
			}
			// portalProperties stays null when no provider supplied portal properties, and
			// writeProperties then writes nothing.
			writeProperties(portalProperties, context.getRealPath(CTX_PATH_PROPS));
			if (langProperties != null){
				writeProperties(langProperties, context.getRealPath(CTX_PATH_LANG));
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
	}

	private void processServices() {
		if (context.getRealPath(CTX_PATH_WSDD) == null) {
			return;
		}

		// Returns early when no services are generated or the wsdd file does not exist.
		String services = WSDDUtil.findAndGenerateServices();
		if (services == null)
			return;

		File input = new File(context.getRealPath(CTX_PATH_WSDD));
		if (!input.exists()) {
			return;
		}

		try {
			String xml = FileUtils.readFileToString(input);
			// Keeps everything before the last '<', which is taken to be the closing deployment
			// tag, then adds the services and a new closing tag.
			StringBuilder pxml = new StringBuilder(xml.substring(0, xml.lastIndexOf("<")));
			pxml.append(services);
			pxml.append("</deployment>");
			FileUtils.writeStringToFile(input, pxml.toString());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private void processAdapterExtension() {
		try{
			// When the adapter class is absent, Class.forName throws and the empty catch treats
			// that as having no adapter. When the class is present, it goes through
			// processProvider like any indexed provider.
			processProvider(Class.forName("com.obviro.nva.portal.SynergyAdapterExtension").getName());
		}catch(Throwable e){
			//Adapter extension not present
		}
	}

	public static boolean isExtensionLoaded(String prefix){
		return registered.containsKey(prefix);
	}
	
	public static boolean isExtensionsRegistered(){
		return registered.size() > 0;
	}
		
	/**
	 * Lists every registered extension except the one under prefix SYNLRAPT, sorted by
	 * ExtensionData's natural order. When that prefix is absent, removing the null lookup result
	 * changes nothing.
	 */
	public static List<ExtensionData> getExtensionInfoModel(){
		List<ExtensionData> model = Lists.newArrayList(registered.values());
		model.remove(registered.get("SYNLRAPT"));
		Collections.sort(model);
		return model;
	}

	/**
	 * Instantiates the provider through Factory, records it in registered, merges its translations
	 * and portal properties, and queues its portlets. A failure is logged and skips only this
	 * provider, but any registered entry already written stays in place.
	 */
	private void processProvider(String clazz){
		try{
			@SuppressWarnings("unchecked")
			IExtensionProvider provider = Factory.getInstance((Class<? extends IExtensionProvider>)Class.forName(clazz));
			
			String extName = provider.getExtensionName();
			
			// Takes the version from the Specification-Version of the provider package's manifest;
			// an empty or absent value becomes Unknown.
			String version = provider.getClass().getPackage().getSpecificationVersion();
			if (StringUtils.isEmpty(version)){
				version = "Unknown";
			}
			
			ExtensionData data = new ExtensionData(provider.getExtensionPrefix(), extName, version, provider.isPortletsProvided());
			registered.put(provider.getExtensionPrefix(), data);
		
			if(StringUtils.isNotBlank(extName)){
				LOG.info("Setting up extension plugin: " + extName + " [version: " + version + "]");
			}
			
			processLang(provider);
	
			//Merge props
			Properties p = provider.getPortalProperties();
			
			// Copies keys that portalProperties lacks. An existing key starting with 'value' gets
			// the new value appended, so 'a' then 'b' gives 'a,b'. Other keys get the new value
			// prepended unless the old text already contains it as a substring, so 'x' then 'y'
			// gives 'y,x'.
			if (p != null){
				// Loads portal.properties once per instance, so later providers merge into the
				// same object.
				loadPortalProperties();
				if (portalProperties != null){
					for(Object key : p.keySet()){
						String propName = key.toString();
						if (portalProperties.get(propName) == null){
							portalProperties.setProperty(propName, p.getProperty(propName));
						}else{
							if (propName.startsWith("value")){
								portalProperties.setProperty(propName, portalProperties.getProperty(propName)+","+p.getProperty(propName));
							}else{
								//Prepend unless already contained
								String existingValue = (String)portalProperties.get(propName);
								if (!existingValue.contains(p.getProperty(propName))){
									portalProperties.setProperty(propName, p.getProperty(propName)+","+existingValue);
								}
							}
						}
					}
				}
			}
			
			//Now process any portlets we may have received
			 if (provider.isPortletsProvided()){
				 if (portletMap == null){
					 portletMap = Maps.newHashMap();
				 }
				 // A second provider with the same prefix replaces the first one's portlet list.
				 portletMap.put(provider.getExtensionPrefix(), provider.getPortlets());
			 }
		
		}catch(Throwable t){
			LOG.error("Error processing extension provider: " + clazz + ", msg: " + t.getMessage());
			if (LOG.isTraceEnabled()){
				LOG.trace(t.getMessage(), t);
			}
		}
	}

	/**
	 * Reads the provider's English bundle through the provider's own class loader, or the default
	 * bundle when the English one is absent. Every key is merged into langProperties, and a key
	 * already present is overwritten by the provider's value.
	 */
	private void processLang(IExtensionProvider provider){
		try{
			//Add translations
			ClassLoader loader = provider.getClass().getClassLoader();
			String resource = "content/Language-ext_en.properties"; //English bundle first
			
			if (loader.getResource(resource) == null){
				//Fall back to the default bundle
				resource = "content/Language-ext.properties";
			}
			
			InputStream is = provider.getClass().getClassLoader().getResourceAsStream(resource);
			if (is != null){
				if (langProperties == null){
				 // Loads the language file only the first time any provider has a bundle to merge.
				 langProperties = loadProps(context.getRealPath(CTX_PATH_LANG));
				}
				if (langProperties != null){
					Properties provLang = new Properties();
					try{
						provLang.load(is);
						langProperties.putAll(provLang);
						LOG.info("Loaded Languages for Extension: " + provider.getExtensionName());
					}finally{
						is.close();
					}
				}
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
		
	}
	
	private void loadPortalProperties(){
		if (portalProperties != null) return;
		portalProperties = loadProps(context.getRealPath(CTX_PATH_PROPS));
	}
	
	/**
	 * Returns an empty Properties object when the path is null or reading fails, so callers never
	 * receive null.
	 */
	private Properties loadProps(String path){
		Properties props = new Properties();
		try{
			if (path != null){
				FileInputStream fis = null;
				try{
					props = new Properties();
					fis = new FileInputStream(path);
					props.load(fis);
				}finally{
					if (fis != null){
						fis.close();
					}
				}
			}else{
				LOG.error("portal.properties was null");
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
		return props;
	}
	
	/**
	 * store rewrites the whole file in Properties format, so earlier comments and key order in it
	 * are lost; null props writes nothing.
	 */
	private void writeProperties(Properties props, String path){
		try{
			if (props != null){
				FileOutputStream fos = null;
				try{
					fos = new FileOutputStream(path);
					props.store(fos, "Updated during runtime due to extensions");
				}finally{
					if (fos != null){
						fos.close();
					}
				}
			}
		}catch(Throwable e){
			//Write failures are ignored
		}
		
	}
	

	/**
	 * Each portlet descriptor is cut at its last '<', which drops its closing root tag, then gets
	 * one serialized entry per processed portlet and the closing tag again. The display file is
	 * rebuilt whole from the Display read in processDisplay, with the XML declaration and doctype
	 * put in front.
	 */
	private void writeFiles() throws Exception {
		
		String xml = FileUtils.readFileToString(new File(context.getRealPath(CTX_PATH_PORTLET)));
		StringBuilder pxml = new StringBuilder(xml.substring(0, xml.lastIndexOf("<")));

		xml = FileUtils.readFileToString(new File(context.getRealPath(CTX_PATH_LR_PORTLET)));
		StringBuilder lrxml = new StringBuilder(xml.substring(0, xml.lastIndexOf("<")));

		for (Tuples.T2<PortletDef, LRPortlet> t : processedPortlets){
			pxml.append(xstream.toXML(t.e0)).append(LF);
			lrxml.append(xstream.toXML(t.e1)).append(LF);
		}
		
		pxml.append(PORTLET_APP_CLOSE);
		lrxml.append(LR_PORTLET_APP_CLOSE);
		
		FileUtils.writeStringToFile(new File(context.getRealPath(CTX_PATH_PORTLET)), pxml.toString());
		FileUtils.writeStringToFile(new File(context.getRealPath(CTX_PATH_LR_PORTLET)), lrxml.toString());
		
		//Now for the display file
		StringBuilder displayXML = new StringBuilder();
		displayXML.append(XML_TAG).append(DOC_DISP_TAG);
		
		XStream xs = new XStream();
		// A separate XStream with the display aliases processed up front writes the display,
		// category and portlet elements under their alias names.
		xs.processAnnotations(new Class[]{Display.class, Category.class, PortletId.class});
		
		displayXML.append(xs.toXML(display));
		FileUtils.writeStringToFile(new File(context.getRealPath(CTX_PATH_DISPLAY)), displayXML.toString());
	}

	/**
	 * Numbers portlets from 1 within each extension, using the index for models that support
	 * maximize and 8800 plus the index otherwise. With prefix EXT, a third portlet gives '3_EXT'
	 * or '8803_EXT'. resolvedId is set first because the display entry, both descriptors and the
	 * servlet all read it.
	 */
	private void createPortlets() throws Exception {
		
		processedPortlets = Lists.newArrayList();
		// Extensions are visited in HashMap order, which is unspecified, so the relative order of
		// different extensions' entries in the files can vary.
		for (String extension : portletMap.keySet()){
			List<PortletModel> extPortlets = portletMap.get(extension);
			if (extPortlets != null){
				int idx = 1;
				for (PortletModel pm : extPortlets){
					pm.resolvedId = String.format(PID_FMT, (pm.isSupportsMaximize() ? idx:8800+idx), extension);
					addToDisplayCategory(pm);
					processedPortlets.add(Tuples.t(new PortletDef(pm), new LRPortlet(pm)));
					createServlet(pm);
					idx++;
				}
			}
		}

	}
	
	private void createServlet(PortletModel portlet){
		String mapping = "/" + portlet.resolvedId + "/*";
		String name = portlet.resolvedId.concat(" Servlet");
		ServletRegistration.Dynamic registration = context.addServlet(name, "com.liferay.portal.kernel.servlet.PortletServlet");
		if(registration != null){
			registration.setInitParameter("portlet-class", PortletDef.PORTLET_CLASS);
			registration.addMapping(mapping);
		}
		else {
			LOG.error("Could not create dynamically registerd servlet - " + name);
		}
	}

	/**
	 * Reads the existing display file, with XStream limited to the three display types, then
	 * indexes by name the sub-categories under the first top-level category. The code expects at
	 * least one top-level category and treats every child of the first one as a Category.
	 */
	private void processDisplay() throws Exception{
		XStream xs = new XStream();
		xs.processAnnotations(new Class[]{Display.class, Category.class, PortletId.class});
		xs.allowTypes(new Class[]{Display.class, Category.class, PortletId.class});
		InputStream in = new FileInputStream(context.getRealPath(CTX_PATH_DISPLAY));
		try{
			display = (Display)xs.fromXML(in);
		}finally{
			in.close();
		}
		if (display != null){
			Category cat = display.categories.get(0);
			categories = Maps.newHashMap();
			for(Object o : cat.portlets){
				Category c = (Category)o;
				categories.put(c.name, c);
			}
		}
	}
	
	/**
	 * A missing category is created and put in the map before the id is added, so several portlets
	 * of one new category share a single element.
	 */
	private void addToDisplayCategory(PortletModel pm) {
		String cat = pm.getCategory().getCategory();
		if (!categories.containsKey(cat)){
			Category nc = new Category(cat);
			categories.put(cat, nc);
			//New categories are added under the first top-level category
			display.categories.get(0).add(nc);
		}
		categories.get(cat).add(pm.resolvedId);
	}

	/**
	 * Root of the display file; the implicit list puts category elements directly under display.
	 */
	@XStreamAlias("display")
	private static class Display {
		@XStreamImplicit
		List<Category> categories;
	}

	@XStreamAlias("category")
	private static class Category {
		@XStreamAsAttribute
		String name;

		/**
		 * Holds nested categories and portlet ids in one implicit list, so both keep their
		 * document order when read and written.
		 */
		@XStreamImplicit
		List<Object> portlets;

		Category() {
		}

		public Category(String name) {
			this.name = name;
		}

		/**
		 * Creates the list on first use, because a category read from XML with no children has a
		 * null list.
		 */
		public void add(String id) {
			if (portlets == null) {
				portlets = new ArrayList<Object>();
			}
			portlets.add(new PortletId(id));
		}

		public void add(Category c) {
			if (portlets == null) {
				portlets = new ArrayList<Object>();
			}
			portlets.add(c);
		}

		@Override
		public String toString() {
			return "Category [name=" + name + ", portlets=" + portlets + "]";
		}
	}

	@XStreamAlias("portlet")
	private static class PortletId {
		@XStreamAsAttribute
		String id;

		PortletId() {
		}

		PortletId(String id) {
			this.id = id;
		}

		@Override
		public String toString() {
			return "[id=" + id + "]";
		}
	}
}
