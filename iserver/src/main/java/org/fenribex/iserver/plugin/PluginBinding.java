/*
 * Holds one plug-in binding, a type identifier paired with a class name, as a mutable bean filled
 * either through the two-argument constructor or, when read from XML, through the setters.
 */
package org.fenribex.iserver.plugin;

public class PluginBinding
{

  //--- PRIVATE MEMBERS -----------------------------------------------------

  private String type;

  private String classname;

  //--- CONSTRUCTORS --------------------------------------------------------

  /**
   * The C'tor.
   */
  public PluginBinding()
  {
  }

  /**
   * Neither argument is checked, but PluginResolver keys its Hashtable by type, so a null type
   * cannot be registered there.
   */
  public PluginBinding(String type, String classname)
  {
    this.type = type;
    this.classname = classname;
  }

  //--- METHODS -------------------------------------------------------------

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setClassname(String classname)
  {
    this.classname = classname;
  }

  public String getClassname()
  {
    return classname;
  }
}
