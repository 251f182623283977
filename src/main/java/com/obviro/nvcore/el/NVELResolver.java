/*
 * JSF EL resolver with two paths. With a null base, the property is a bean name looked up in
 * NVBeanContext: getType returns the declared class, and getValue returns the instance from the
 * request, session or application map for the bean's scope, creating it through Factory on first
 * lookup. With a non-null base, a property ending in FIELD is stripped of the suffix and read or
 * written directly as a declared field through reflection. Every other case returns null without
 * marking the property resolved, which leaves it to other resolvers in the chain.
 */
package com.obviro.nvcore.el;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.config.AnnotationDescriptor;
import com.obviro.nvcore.config.NVBeanContext;
import com.obviro.nvcore.config.Scope;
import com.obviro.nvcore.util.NVBeanContextUtils;

import java.beans.FeatureDescriptor;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Resolves named beans from the bean context in their scope maps.
 * Properties ending with {@link #FIELD} are resolved as declared fields of the base object.
 */
public class NVELResolver extends ELResolver{
	private static final Log LOG = LogFactory.getLog(NVELResolver.class);
	/**
	 * Example: "name$F$" addresses field "name". Stripping cuts at the last occurrence, so
	 * "a$F$b$F$" addresses "a$F$b".
	 */
	public static final String FIELD = "$F$";
	/**
	 * When false, suffixed properties on a non-null base are not handled by this resolver.
	 */
	boolean isFieldsEnabled = true;
	
	@Override
	public Class<?> getCommonPropertyType(ELContext elContext, Object base) {
		// Object for top-level bean names; null once a base exists.
		if(base!=null) { return null;}
		return Object.class;
	}

	@Override
	public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext elContext, Object base) {
		return null;
	}

	@Override
	public Class<?> getType(ELContext elContext, Object base, Object property) {
		if(elContext==null){
			return null;
		}
		if(base!=null){
			if(property!=null && isFieldsEnabled){
				String prop = String.valueOf(property);
				if(prop.endsWith(FIELD)){
					try{
						// getDeclaredField searches only the base's own class, so a field declared
						// in a superclass throws NoSuchFieldException, which is printed and turns
						// into null.
						Field f = base.getClass().getDeclaredField(prop.substring(0,prop.lastIndexOf(FIELD)));
						elContext.setPropertyResolved(true);
						return f.getType();
					}catch (Throwable t) {
						t.printStackTrace();
						return null;
					}
				}
			}
			return null;
		}
		NVBeanContext beanContext = NVBeanContextUtils.getBeanContext();
		if(beanContext == null){
			return null;
		}
		// Top-level properties are cast to String, so a name of any other type throws
		// ClassCastException.
		AnnotationDescriptor beanInfo = beanContext.getBeanInfo((String)property);
		if(beanInfo != null){
			elContext.setPropertyResolved(true);
			return beanInfo.getClazz();
		}
		return null;
	}

	@Override
	public Object getValue(ELContext elContext, Object base, Object property) {
		if(base!=null){
			if(property!=null && isFieldsEnabled){
				String prop = String.valueOf(property);
				if(prop.endsWith(FIELD)){
					try{
						Field f = base.getClass().getDeclaredField(prop.substring(0,prop.lastIndexOf(FIELD)));
						// A field that is not accessible is opened with setAccessible(true) before
						// reading, which lets private fields be read.
						if(f.isAccessible()){
							elContext.setPropertyResolved(true);
							return f.get(base);
						}else{
							f.setAccessible(true);
							Object v = f.get(base);
							elContext.setPropertyResolved(true);
							return v;
						}
					}catch (Throwable t) {
						LOG.error("Error resolving property field: " + prop + "," + t.getMessage());
						return null;
					}
				}
			}
			return null;
		}
		NVBeanContext beanContext = NVBeanContextUtils.getBeanContext();
		if(beanContext == null){
			return null;
		}
		AnnotationDescriptor beanInfo = beanContext.getBeanInfo((String)property);
		if(beanInfo!=null){
			// The property is marked resolved as soon as bean info exists, so a scope outside the
			// three cases still ends the lookup with null.
			elContext.setPropertyResolved(true);
			Scope scope = beanInfo.getScope();
			switch (scope) {
			case REQUEST:
				// Needs a current FacesContext, so this path works only during a faces request.
				return retrieveBean(FacesContext.getCurrentInstance().getExternalContext().getRequestMap(), beanInfo);
			case SESSION:
				return retrieveBean(FacesContext.getCurrentInstance().getExternalContext().getSessionMap(), beanInfo);
			case APPLICATION:
				return retrieveBean(FacesContext.getCurrentInstance().getExternalContext().getApplicationMap(), beanInfo);
			default:
				break;
			}
			
		}
		return null;
	}

	/**
	 * Creates the bean through Factory on the first lookup and stores it in the scope map under
	 * its name, so later lookups in that scope return the same instance. A stored null counts as
	 * absent. Synchronized, so concurrent first lookups create one bean.
	 */
	private synchronized Object retrieveBean(Map<String, Object> map,AnnotationDescriptor beanInfo) {
		Object bean = null;
		if(map.get(beanInfo.getName())!=null){
			bean = map.get(beanInfo.getName());
		}else{
			// Creation runs while holding the resolver's lock, so a slow bean constructor delays
			// every other retrieveBean call on this resolver.
			bean = Factory.getInstance(beanInfo.getClazz());
			map.put(beanInfo.getName(), bean);
		}
		return bean;
	}

	@Override
	public boolean isReadOnly(ELContext elContext, Object base, Object property) {
		// Reports writable even for top-level bean names, although setValue ignores a null base.
		return false;
	}

	@Override
	public void setValue(ELContext elContext, Object base, Object property, Object value) {
		if(base!=null){
			if(property!=null && isFieldsEnabled){
				String prop = String.valueOf(property);
				if(prop.endsWith(FIELD)){
					try{
						Field f = base.getClass().getDeclaredField(prop.substring(0,prop.lastIndexOf(FIELD)));
						if(!f.isAccessible()){
							f.setAccessible(true);
						}
						f.set(base, value);
						elContext.setPropertyResolved(true);
					}catch (Throwable t) {
						// A missing field or a wrong value type is only logged, and the property
						// stays unresolved.
						LOG.error("Error resolving property field: " + prop + "," + t.getMessage());
					}
				}
			}
			// A null base is ignored and not marked resolved, so bean names cannot be assigned
			// through this resolver.
			return;
		}
	}
}
