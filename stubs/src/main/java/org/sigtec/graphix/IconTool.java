/*
 * Stand-in for the sigtec IconTool. The icon art is not part of the project, so every icon is a
 * blank (transparent) image of the asked size.
 */
package org.sigtec.graphix;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class IconTool {

   public static ImageIcon getIcon(String name, int size) {
      ImageIcon icon = new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
      icon.setDescription(name);
      return icon;
   }
}
