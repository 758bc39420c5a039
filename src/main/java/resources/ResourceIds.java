/*
 * Holds one fixed int identifier, set in a static block so it is not a compile-time constant.
 */
package resources;

public abstract class ResourceIds {
   public static final int resourceId;

   static {
      resourceId = 2131230840;
   }
}
