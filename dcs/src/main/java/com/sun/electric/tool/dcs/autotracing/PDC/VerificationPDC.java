/*
 * A PDC subclass of Verification that declares no members of its own.
 */
package com.sun.electric.tool.dcs.autotracing.PDC;

import com.sun.electric.tool.dcs.autotracing.Verification;

public class VerificationPDC extends Verification {
}
