package com.obviro.transport.beans;

import java.io.Serializable;

/**
 * Stand-in for the bean type description of the larger product's transport module, which is not
 * part of this program. It is only passed through the view interfaces and BEViewContainer; no
 * member is called.
 */
public interface BeanInfo extends Serializable {
}
