package com.obviro.nvcore.registry;

/**
 * NetView registrations determine various aspects of the application. To keep the global configuration registry
 * manageable and predictable, all registrations are separated by type. All IRegistry/Registry calls must provide the
 * {@link RegistryType} to associate/query the registrant with/from.
 * 
 */
public enum RegistryType implements IRegistryType {

   /** Function<UserState,String> - takes user state and returns admin id of the portlet view */
   PORTLET_TOOLBAR_VERBOSE,

   /** String - raw details view panel definition */
   DETAILS_VIEW_ATTRIBUTES,
   /** String[] - report types */
   DETAILS_EXCLUDE_SNAPINS(false, true),

   /** Function<ToolTipContext,Object[]>>Set<String> - multi-implementation */
   TOOLTIP,

   /** Function<ViewType,Function<Locale,ResourceBundle>> */
   MESSAGE_BUNDLE,

   /** Function<String,Boolean> - purpose of this is to exclude a snapin from all entity context context stews */
   SNAPIN_DEFAULT_EXCLUDE,
   /** Set<Function<IStew,Boolean>> - multi-implementation */
   SNAPIN_DEFINITION(false, true),
   /**
    * Multi-implementation and never expiring, the same as SNAPIN_DEFINITION above.
    */
   SNAPIN_SUMMARY_DEFINITION(false, true),
   /** Set<String> - the names of the snapins that should not use the new default layout policy */
   SNAPIN_LAYOUT_NONE,
   /** IdentityStew<ContextMenus> - single implementation for context menu creators */
   CONTEXT_MENU(false, true),
   /** SortedSet<String> - list of exludes */
   CONTEXT_MENU_EXCLUDE_SHARE,

   /** Function<Object,ColumnModel> - not considered multi due to sub key namespace */
   COLUMN_DEFINITION,
   /** Map<String,Integer> - initial selected column sort modifiers */
   COLUMN_INITIAL_SORT,
   /** Map<String,Boolean> - initial selection columns with the decending sort override */
   COLUMN_INITIAL_SORT_OVERRIDE_DECENDING,
   /** Function<ColumnDescriptor,ColumnDescriptor> - override a column's properties at the last moment before render */
   COLUMN_DERIVED_OVERRIDE,
   /** Map<String,Function<IStew,Object>> - attributes that need to be loaded when data is refreshed for a view */
   COLUMN_DEPENDENCY(false, true),
   /** Map<Object,Function<TableModel.Column,IFunction>> */
   COLUMN_VIEW_FUNCTION,
   /** String[] attributes that are always text (must override) */
   COLUMN_SUMMARY_TEXTONLY,
   /** Object - attribute value formatted for display */
   ATTRIBUTE_VIEW_PRESENTER,

   /** String - list of user names to "ignore" or always hide from view */
   RC_USERLIST(true),
   /** Pair<AttributeKey,Function<String,Object[]>> - multi-implementation but key is not unique */
   SUMMARY_BEAN(true),
   /** Function<Object,EntityType> */
   SUMMARY_BEAN_ENTITY_TYPE(true),

   /** Function<IStew,Multimap<String,Object>> */
   ATTRIBUTE_PROVIDER,
   /** Function<IStew,Pair<ClickAction,String>> */
   MANAGER_FULL_USER_ADDON,
   /** Class<?RenderedSummaryView> */
   PORTLET_SUMMARY_VIEW,
   /** Function<UserState,RenderedCompoundView> */
   PORTLET_DETAIL_VIEW,
   /** StewView of preferences */
   PORTLET_PREFERENCES,

   /**
    * Built with the no-argument constructor, so it is permanent and single-implementation.
    */
   CONTEXT_BROADCASTER,
   /** Set<Function<ContextEvent<D>,Void>> - multi-implementation */
   CONTEXT_LISTENER(false, true),
   /** Set<ContextEvent.Type> */
   CONTEXT_IGNORE,

   /** Function<object,meta-definition> */
   ENTITY_META_DEFINITION,
   ENTITY_NEW_SUPPORTED,
   /**
    * Multi-implementation, while ENTITY_NEW_SUPPORTED above stays single and permanent.
    */
   ENTITY_WIZARD_VIEW(false, true),

   /** Boolean - authorization outcome */
   DOMAIN_AUTH(true),

   /** nothing special, simply register and use anywhere */
   ADHOC,
   /** Function<UserState state, Map<String, String> mibFileCache> <fileName, fileContent> */
   MIB_CACHE(true),
   /** Map<Permission,Predicate> */
   PERMISSIONS(true),
   /** Map<Class,Permission> */
   PERMISSION_MAPPING,
   /** Function<StewData, Map<String, Object>> - map custom data to be added to the CSV for a given StewData instance */
   ATTR_EXPORT_MAPPING,
   /** IImportExport - entry point for import export of the splash screen */
   IMPORT_EXPORT,
   /** IImportExportImplementor - per simple attribute or compound entity */
   IMPORT_EXPORT_IMPLEMENTOR,

   /** IBrandingInfo */
   BRANDING_INFO,
   /** Function<None, String> - finds and returns the version string when the bundle loads MANIFEST_META in the version jar / class path location */
   BRANDING_VERSION_LOCATOR,

   /** Set<String> - registered view names when minimized handles mult-select */
   MINIMIZED_SUPPORTS_MULTISELECTION,
   /**
    *  List<String> - SnapinRegistry view identifiers that should always have primaryViewSet = Page_States.GLOBAL_SITE
    *  Note: Create the list in inject
   */
   GLOBAL_SITE_ONLY, ;

   /**
    * Both flags are fixed per constant when it is constructed. No constant sets both flags.
    */
   private final boolean expiring;
   private final boolean multi;

   /**
    * Default: entries never expire and hold a single implementation.
    */
   RegistryType() {
      this.expiring = false;
      this.multi = false;
   }

   /**
    * Expiring types such as RC_USERLIST and MIB_CACHE still hold a single implementation.
    */
   RegistryType(final boolean expiring) {
      this.expiring = expiring;
      this.multi = false;
   }

   /**
    * Used as (false, true) for the multi-implementation types, such as SNAPIN_DEFINITION and
    * CONTEXT_LISTENER.
    */
   RegistryType(final boolean expiring, final boolean multi) {
      this.expiring = expiring;
      this.multi = multi;
   }

   /**
    * Registry entries are permanent generally speaking, but some like cache entries should have an expiration time so
    * they don't wipe out the memory.
    * 
    * @return TRUE if the entries for this type are expiring based on time
    */
   @Override
   public boolean isExpiring() {
      // True only for RC_USERLIST, SUMMARY_BEAN, SUMMARY_BEAN_ENTITY_TYPE, DOMAIN_AUTH, MIB_CACHE
      // and PERMISSIONS.
      return this.expiring;
   }

   /**
    * Register against a type can be singular or have multiple implementations that need to be called. The registry
    * contract is different for both cases; multi implementations can get wrapped and manipulated while single
    * implementations are 1:1 and consistent with what is returned.
    */
   @Override
   public boolean isMulti() {
      // True only for the constants declared with (false, true).
      return this.multi;
   }

}
