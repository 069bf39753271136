/*
 * Declares a verification subclass that adds nothing to its parent.
 */
package com.sun.electric.tool.dcs.autotracing.PIKL;

import com.sun.electric.tool.dcs.autotracing.Verification;

public class VerificationPIKL extends Verification
{
}
