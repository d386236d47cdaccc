/*
 * Converts active components between the object model and JDOM elements. Construction writes the
 * inherited resource content, then an identifier child and, when set, a timeout child.
 * Unmarshalling can reuse a stored active component that search finds. Search narrows the resource
 * matches to the global active component collection. Otherwise unmarshalling builds a plain
 * resource, dresses it as an active component with the element's identifier and optional timeout,
 * and registers it in that collection.
 */
package org.fenribex.iserver.jdom;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomIntegerElement;
import org.sigtec.jdom.element.JdomStringElement;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.core.resource.Resources;

public class JdomActiveComponent extends JdomResource
{
   private final static Logger LOGGER = Logger
         .getLogger(JdomActiveComponent.class.getName());

   private final static String WRONG_TIMEOUT = "No or wrong timeout provided for active component with identifier '";

   /**
    * Takes OMInstance so that JdomFactory.marshal can find this constructor reflectively through
    * the registered mapping. Any instance that is not an ActiveComponent fails the cast.
    */
   public JdomActiveComponent(OMInstance activeComponent)
   {
      this((ActiveComponent) activeComponent, "activeComponent");
   }

   protected JdomActiveComponent(ActiveComponent activeComponent, String tag)
   {
      super(activeComponent, tag);
      addContent(new JdomStringElement("identifier", activeComponent
            .getIdentifier()));
      // A null timeout writes no element. getTimeout then reads it back as null, so an unset
      // timeout survives a round trip.
      if (activeComponent.getTimeout() != null)
      {
         addContent(new JdomIntegerElement("timeout", activeComponent
               .getTimeout().intValue()));
      }
   }

   // ==========================================================================
   // UNMARSHAL
   // ==========================================================================

   public static OMInstance unmarshal(Element activeComponent)
   {
      // Defaults to no lookup, so each call creates and registers a new active component.
      return unmarshal(activeComponent, false);
   }

   public static OMInstance unmarshal(Element activeComponent,
         boolean checkForActiveComponent)
   {
      OMCollection activeComponents = checkForActiveComponent ? search(activeComponent)
            : null;

      if (activeComponents != null && !activeComponents.isEmpty())
      {
         return activeComponents.getFirstInstance();
      }
      else
      {
         Resource resource = (Resource) JdomResource.unmarshal(activeComponent);
         ActiveComponent newActiveComponent = Resources.dressActiveComponent(
               resource, getIdentifier(activeComponent));

         Integer timeout = getTimeout(activeComponent);
         if (timeout != null)
         {
            newActiveComponent.setTimeout(timeout);
         }

         // Registering here is what lets a later search with an equal element find this component.
         Resources.collectionActiveComponents().add(newActiveComponent);
         return newActiveComponent;
      }
   }

   private static String getIdentifier(Element activeComponent)
   {
      // Requires an identifier child; its text is taken unchanged.
      return activeComponent.getChild("identifier").getText();
   }

   /**
    * Returns null when the timeout child is absent or unparsable. For example, "30" yields 30,
    * while "abc" or " 30" (parseInt does not trim) logs a severe message and leaves the
    * component's timeout unset.
    */
   private static Integer getTimeout(Element activeComponent)
   {
      Integer result = null;

      Element timeout = activeComponent.getChild("timeout");
      if (timeout != null)
      {
         try
         {
            result = Integer.parseInt(timeout.getText());
         }
         catch (NumberFormatException nfe)
         {
            LOGGER.log(Level.SEVERE, WRONG_TIMEOUT
                  + activeComponent.getChild("identifier").getText() + "'");
         }
      }

      return result;
   }

   public static OMCollection search(Element activeComponent)
   {
      OMCollection result = JdomResource.search(activeComponent);
      // The intersection keeps only matching resources that are also registered active components.
      result = Resources.collectionActiveComponents().inter(result);
      return result;
   }
}
