/*
 * A menu node that gathers child descriptors in insertion order and gives each one a
 * breadcrumb-style table label when it is added.
 */
package com.obviro.nvcore.config.manager.menu;

import com.obviro.common.pattern.BitFlags;

import java.util.ArrayList;
import java.util.List;

public class MenuContainerDescriptor extends BaseMenuDescriptor<MenuContainerDescriptor> {

  List<BaseMenuDescriptor<?>> children;

  MenuContainerDescriptor(final String id, final String label) {
    super(id, label);
  }

  MenuContainerDescriptor(final String id, final String factoryId, final String label) {
    super(id, factoryId, label);
    options = BitFlags.set(Boolean.TRUE, options, P_CONTAINER);
  }

  public MenuContainerDescriptor add(final BaseMenuDescriptor<?> descriptor) {
    if (children == null) {
      children = new ArrayList<>();
    }
    updateTableLabel(descriptor);
    children.add(descriptor);
    return this;
  }

  public boolean hasChildren() {
    return children != null ? children.size() > 0 : false;
  }

  public List<BaseMenuDescriptor<?>> getChildren() {
    return children;
  }

  private void updateTableLabel(final BaseMenuDescriptor<?> child) {
    // Uses this container's table label if it is non-blank, else its label. Adding "Export" to
    // "Tools" gives "Tools -> Export", and under a container whose table label is "Root -> Tools"
    // it gives "Root -> Tools -> Export". The text is fixed at add time, so add a container to its
    // parent before filling it.
    child.tableLabel = String.format("%s%s", this.tableLabel != null && this.tableLabel.trim().length() != 0 ? this.tableLabel + " -> " : getLabel() + " -> ", child.getLabel());
  }
}
