# Stand-in for the ransomware-detection model, which is not available here.
# Called as: python3 run_model.py <model> <file>; the model is ignored. A file whose bytes have high entropy
# (close to 8 bits a byte, as encrypted content has) is reported encrypted, any other normal.
import math
import sys
from collections import Counter

path = sys.argv[2]
data = open(path, "rb").read()
counts = Counter(data)
entropy = -sum(c / len(data) * math.log2(c / len(data)) for c in counts.values()) if data else 0.0
print("result::%s::%s" % (path, "encrypted" if entropy > 7.5 else "normal"))
