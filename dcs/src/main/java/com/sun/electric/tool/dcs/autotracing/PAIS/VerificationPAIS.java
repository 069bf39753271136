/*
 * Adds no members to Verification, so PAIS gets its cell checks unchanged.
 */
package com.sun.electric.tool.dcs.autotracing.PAIS;

import com.sun.electric.tool.dcs.autotracing.Verification;

public class VerificationPAIS extends Verification {
}
