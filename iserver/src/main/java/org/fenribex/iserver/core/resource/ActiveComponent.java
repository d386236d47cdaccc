package org.fenribex.iserver.core.resource;

import java.util.Hashtable;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.sigtec.util.InstanceInfo;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.util.Property;

/**
 * A resource that keeps its identifier and timeout as schema attributes and its parameters as
 * properties whose keys start with AC_PARAMETER_PREFIX.
 */
public class ActiveComponent extends Resource {

  private final static String ICON_NAME = "resource/activeComponent";

  private final static String TOOLTIP = "An active component.";

  /**
   * Parameter keys are stored with this prefix to tell them apart from other properties. For
   * example, key "mode" is stored as "org.fenribex.iserver.ac:mode", and getParameters strips the
   * prefix again.
   */
  public final static String AC_PARAMETER_PREFIX = "org.fenribex.iserver.ac:";

  /**
   * Returns a string that identifies the entity type.
   * 
   * @return the type of the entity.
   */
  @Override
  public String getType() {
    // Unqualified Type resolves to this package's Type class, not org.fenribex.iserver.core.Type.
    return Type.ACTIVE_COMPONENT;
  }

  /**
   * Sets the identifier of the active component.
   * 
   * @param identifier the identifier of the active component.
   */
  public synchronized void setIdentifier(String identifier) {
    setAttributeValue(Schema.ACTIVE_COMPONENT_IDENTIFIER, identifier, false);
  }

  /**
   * Returns the identifier of the active component.
   * 
   * @return the identifier of the active component.
   */
  public synchronized String getIdentifier() {
    return (String) getAttributeValue(Schema.ACTIVE_COMPONENT_IDENTIFIER, false);
  }

  /**
   * Sets the timeout of the active component.
   * 
   * @param timeout the timeout of the active component.
   */
  public synchronized void setTimeout(Integer timeout) {
    setAttributeValue(Schema.ACTIVE_COMPONENT_TIMEOUT, timeout, false);
  }

  /**
   * Returns the timeout of the active component.
   * 
   * @return the timeout of the active component.
   */
  public synchronized Integer getTimeout() {
    return (Integer) getAttributeValue(Schema.ACTIVE_COMPONENT_TIMEOUT, false);
  }

  /**
   * Adds a parameter to the active component.
   * 
   * @param key the key of the parameter.
   * @param value the value of the parameter.
   */
  public synchronized void addParameter(String key, String value) {
    addProperty(AC_PARAMETER_PREFIX + key, value);
  }

  /**
   * Returns a parameter of the active component.
   * 
   * @param key the key of the parameter.
   * @return the value of a parameter or null if no value was found.
   */
  public synchronized String getParameter(String key) {
    return getProperty(AC_PARAMETER_PREFIX + key);
  }

  /**
   * Returns all parameters of the active component.
   * 
   * @return the parameters of the active component.
   */
  public synchronized Hashtable<String, String> getParameters() {
    Hashtable<String, String> result = new Hashtable<String, String>();
    // Only prefixed properties are collected, keyed without the prefix. Hashtable rejects null, so
    // each matching property needs a non-null value. The table is new, so editing it changes no
    // property.
    for (Property property : getProperty()) {
      if (property.getKey().startsWith(AC_PARAMETER_PREFIX)) {
        result.put(property.getKey().substring(AC_PARAMETER_PREFIX.length()), property.getValue());
      }
    }
    return result;
  }

  /**
   * Removes a parameter from the active component.
   * 
   * @param key the key of the parameter.
   */
  public synchronized void removeParameter(String key) {
    removeProperty(AC_PARAMETER_PREFIX + key);
  }

  /**
   * Returns an extension of the label.
   * 
   * @return the extension of the label.
   */
  @Override
  public synchronized String getLabelExtension() {
    // Returns an empty string rather than null when no name is set.
    return getName() != null ? getName() : "";
  }

  /**
   * Returns the string containing the label of the object.
   * 
   * @return the string containing the label of the object.
   */
  @Override
  public String getLabel() {
    // Unlike getLabelExtension, this returns null when no name is set.
    return getName();
  }

  /**
   * Returns the icon for a given size.
   * 
   * @param size the size of the icon.
   * @return the icon for a given size.
   */
  @Override
  public ImageIcon getIcon(int size) {
    return IconTool.getIcon(ICON_NAME, size);
  }

  /**
   * Returns the tooltip for the object.
   * 
   * @return the tooltip for the object.
   */
  @Override
  public String getTooltip() {
    return TOOLTIP;
  }

  @Override
  public String toString() {
    // Appends identifier and timeout to the text built by the superclass.
    InstanceInfo info = new InstanceInfo(this);
    info.add(super.toString());
    info.add(", ");
    info.addAttribute("identifier", getIdentifier());
    info.addAttribute("timeout", getTimeout());
    return info.toString();
  }
}
