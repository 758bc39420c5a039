package com.selnenix.mobileemr.model.telemed;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * The other_info element of a telemed reply. No screen reads its contents; strict = false lets any
 * child elements pass.
 */
@Default(required = false)
@Root(strict = false)
public class Other_info {
}
