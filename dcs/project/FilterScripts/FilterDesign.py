# Designs the elliptic filter of the SWCell for the filter design window (FilterDesignWindowUIFrame).
# Usage: python3 FilterDesign.py <order> <ripple dB> <attenuation dB> <cutoff> <low|high|pass|stop>
# The cutoff is a fraction of the clock frequency; pass and stop take two of them, e.g. 0.05,0.2.
# Writes, in the working directory: filterDesign_koef.txt (line 1 the numerator, line 2 the
# denominator), filterDesignResult.png (the frequency response) and filterDesign.txt (the filter's
# configuration keys: none).
import sys

import matplotlib
matplotlib.use("Agg")
import matplotlib.pyplot as plt
import numpy as np
from scipy import signal

BAND_TYPES = {"low": "lowpass", "high": "highpass", "pass": "bandpass", "stop": "bandstop"}


def main(args):
    order = int(args[0])
    rp = float(args[1])
    rs = float(args[2])
    # scipy takes the cutoff as a fraction of the Nyquist frequency, half the clock frequency.
    wn = [2 * float(w) for w in args[3].split(",")]
    btype = BAND_TYPES[args[4]]
    b, a = signal.ellip(order, rp, rs, wn if len(wn) > 1 else wn[0], btype=btype, output="ba")

    with open("filterDesign_koef.txt", "w") as koef:
        koef.write(" ".join("%.12g" % x for x in b) + "\n")
        koef.write(" ".join("%.12g" % x for x in a) + "\n")
    open("filterDesign.txt", "w").close()

    w, h = signal.freqz(b, a, worN=2048)
    plt.figure(figsize=(6.4, 4.8))
    plt.plot(w / (2 * np.pi), 20 * np.log10(np.maximum(np.abs(h), 1e-12)))
    plt.title("Elliptic %s filter, order %d" % (btype, order))
    plt.xlabel("Frequency (fraction of clock frequency)")
    plt.ylabel("Amplitude (dB)")
    plt.ylim(-rs - 40, 10)
    plt.grid(True)
    plt.savefig("filterDesignResult.png")
    print("numerator: " + " ".join("%.6g" % x for x in b))
    print("denominator: " + " ".join("%.6g" % x for x in a))


if __name__ == "__main__":
    main(sys.argv[1:])
