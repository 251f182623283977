/*
 * Holds the configuration shared by menu containers and menu items and exposes it through getters.
 * Subclasses pass their own type as T, so each fluent setter casts this to T and returns it, and
 * calls can chain without losing subclass methods. The render rule, an optional method name with a
 * parameter, value expressions, permissions, icon and priority are all gathered this way. Bit
 * flags in options record container, middle and lower placement, and descriptors sort by priority,
 * then by label.
 */
package com.obviro.nvcore.config.manager.menu;

import com.obviro.common.pattern.BitFlags;
import com.obviro.nvcore.aop.Perm;
import com.obviro.nvcore.config.popup.Confirmation;
import com.obviro.nvcore.el.ValueExpressionHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BaseMenuDescriptor<T> implements Comparable<BaseMenuDescriptor<T>> {

  /**
   * The flag values 1, 4 and 8 are distinct bits, so all three can be held in options at once.
   */
  static final int P_CONTAINER = 1;

  static final int P_MIDDLE = 8;

  static final int P_LOWER = 4;

  private final String factoryId;

  private final String id;

  protected String label;

  private List<ValueExpressionHolder> expressions;

  protected MenuProp renderProp;

  protected String icon;

  private String implMethodName;

  private Class<?> paramClassType;

  private Object paramValue;

  private Perm[] permissions;

  protected String tableLabel;

  /**
   * Defaults to Integer.MAX_VALUE, so a descriptor never given a priority sorts after every one
   * that was.
   */
  protected int priority = Integer.MAX_VALUE;

  // internal use bit flags
  protected int options;

  /**
   * Package-visible so subclass action methods can assign the confirmation directly; it stays null
   * until one does.
   */
  Confirmation confirm;

  /**
   * The two-argument form marks the descriptor as a container and leaves factoryId null.
   */
  BaseMenuDescriptor(final String id, final String label) {
    this.id = id;
    this.label = label;
    this.options = BitFlags.set(Boolean.TRUE, options, P_CONTAINER);
    this.factoryId = null;
  }

  /**
   * The three-argument form sets no flags; MenuContainerDescriptor adds the container bit itself.
   */
  BaseMenuDescriptor(final String id, final String factoryId, final String label) {
    this.id = id;
    this.factoryId = factoryId;
    this.label = label;
  }

  public T priority(final int priority) {
    this.priority = priority;
    return (T) this;
  }

  /**
   * Replaces any earlier permission array rather than adding to it, and keeps the array as passed.
   */
  public T grant(final Perm... permissionItems) {
    this.permissions = permissionItems;
    return (T) this;
  }

  public T icon(final String itemIcon) {
    this.icon = itemIcon;
    return (T) this;
  }

  public T renderOnSelect() {
    renderProp = MenuProp.RENDER_ON_SELECT;
    return (T) this;
  }

  public T renderOnSecureSelect() {
    renderProp = MenuProp.RENDER_ON_SELECT_SECURE;
    return (T) this;
  }

  public T renderOnNoSelect() {
    renderProp = MenuProp.RENDER_ON_NO_SELECT;
    return (T) this;
  }

  public T renderOnlySingleSelect() {
    renderProp = MenuProp.RENDER_ON_SINGLESEL_ONLY;
    return (T) this;
  }

  public T renderOnSecureSingleSelect() {
    renderProp = MenuProp.RENDER_ON_SINGLESEL_ONLY_SECURE;
    return (T) this;
  }

  public T renderOnMultiOnly() {
    renderProp = MenuProp.RENDER_ON_MULTI_ONLY;
    return (T) this;
  }

  public T renderOnSecureMultiOnly() {
    renderProp = MenuProp.RENDER_ON_MULTI_ONLY_SECURE;
    return (T) this;
  }

  // USER FACING API
  public T renderMethodResultsTrue(final String implName) {
    this.renderProp = MenuProp.RENDER_TRUE_IF;
    this.implMethodName = implName;
    return (T) this;
  }

  // USER FACING API
  public T renderMethodResultsTrue(final String implName, final Object value,
      final Class<?> paramType) {
    // Setting paramClassType is what makes hasMethodValueEL return true for this descriptor.
    this.renderProp = MenuProp.RENDER_TRUE_IF;
    this.implMethodName = implName;
    this.paramClassType = paramType;
    this.paramValue = value;

    return (T) this;
  }

  // USER FACING API
  public T renderMethodResultsFalse(final String implName) {
    this.renderProp = MenuProp.RENDER_FALSE_IF;
    this.implMethodName = implName;
    return (T) this;
  }

  // USER FACING API
  public T renderMethodResultsFalse(final String implName, final Object value,
      final Class<?> paramType) {
    this.renderProp = MenuProp.RENDER_FALSE_IF;
    this.implMethodName = implName;
    this.paramClassType = paramType;
    this.paramValue = value;
    return (T) this;
  }

  // value-expression-attribute
  public T ve(final String attribute, final String expression, final Class<?> valueType) {
    // The list is created on first use, so getExpressions returns null until ve is called; entries
    // keep call order, and duplicates are kept.
    if (expressions == null) {
      expressions = new ArrayList<>();
    }
    expressions.add(new ValueExpressionHolder(attribute, expression, valueType));
    return (T) this;
  }

  public T lower() {
    // Only turns the bit on; nothing here clears it, and lower and middle can both be set.
    this.options = BitFlags.set(Boolean.TRUE, options, P_LOWER);
    return (T) this;
  }

  public boolean isLower() {
    return BitFlags.isSet(options, P_LOWER);
  }

  public T middle() {
    this.options = BitFlags.set(Boolean.TRUE, options, P_MIDDLE);
    return (T) this;
  }

  public boolean isMiddle() {
    return BitFlags.isSet(options, P_MIDDLE);
  }

  public String getIcon() {
    return this.icon;
  }

  public Perm[] getPermissions() {
    return permissions;
  }

  public boolean hasExpressions() {
    return expressions != null ? expressions.size() > 0 : false;
  }

  public List<ValueExpressionHolder> getExpressions() {
    return expressions;
  }

  public String getFactoryId() {
    return factoryId;
  }

  public Confirmation getConfirmation() {
    return confirm;
  }

  public String getId() {
    return id;
  }

  public String getTableLabel() {
    // Falls back to the plain label until a container's add has assigned a path-style table label.
    return tableLabel != null ? tableLabel : label;
  }

  public String getLabel() {
    return label;
  }

  public boolean isContainer() {
    return BitFlags.isSet(options, P_CONTAINER);
  }

  public String getRenderMethodName() {
    return implMethodName;
  }

  public Class<?> getParamClassType() {
    return paramClassType;
  }

  public Object getParamValue() {
    return paramValue;
  }

  /**
   * True only after a two-argument renderMethodResults call has stored a parameter type; the
   * single-argument forms leave it untouched.
   */
  public boolean hasMethodValueEL() {
    return paramClassType != null;
  }

  public MenuProp getRenderRule() {
    return renderProp;
  }

  public boolean hasRenderRule() {
    return this.renderProp != null;
  }

  @Override
  public int compareTo(final BaseMenuDescriptor<T> o) {
    // Equal priorities fall back to label order, so two items at priority 5 labelled "Copy" and
    // "Add" sort Add first; otherwise priority 3 sorts before 10.
    if (this.priority == o.priority) {
      return label.compareTo(o.label);
    }
    return Integer.valueOf(this.priority).compareTo(o.priority);
  }

}
