/*
 * Adds no members to Verification, so PAMS gets its cell checks unchanged.
 */
package com.sun.electric.tool.dcs.autotracing.PAMS;

import com.sun.electric.tool.dcs.autotracing.Verification;

public class VerificationPAMS extends Verification {
}
