# Writes the R class of one library package: every symbol of the AAR's R.txt, with the id that
# aapt gave it in the app's table (target/aapt/R.txt), 0 when the merged table lacks it.
# Styleables are rebuilt from their attrs' merged ids, sorted as aapt sorts them; android: attrs
# keep the framework id written in the AAR's R.txt (so android:lStar works though aapt v1 lacks it).
# usage: awk -v pkg=PACKAGE -f library-r.awk target/aapt/R.txt AAR/R.txt > R.java
function num(h,   i, n) { n = 0; h = tolower(h); sub(/^0x/, "", h)
  for (i = 1; i <= length(h); i++) n = n * 16 + index("0123456789abcdef", substr(h, i, 1)) - 1
  return n }
function flush(   i, j, t, ids) {
  if (cur == "") return
  for (i = 2; i <= n; i++) for (j = i; j > 1 && key[j-1] > key[j]; j--) {
    t = key[j]; key[j] = key[j-1]; key[j-1] = t; t = kid[j]; kid[j] = kid[j-1]; kid[j-1] = t
    t = kname[j]; kname[j] = kname[j-1]; kname[j-1] = t }
  ids = ""
  for (i = 1; i <= n; i++) {
    ids = ids (i > 1 ? ", " : "") kid[i]
    out["styleable"] = out["styleable"] sprintf("    public static int %s_%s = %d;\n", cur, kname[i], i - 1) }
  out["styleable"] = out["styleable"] sprintf("    public static final int[] %s = { %s };\n", cur, ids)
  cur = ""; n = 0 }
FNR == NR { if ($1 == "int" && $2 != "styleable") id[$2 "/" $3] = $4; next }
$1 == "int[]" { flush(); cur = $3; split($0, parts, /[{}]/); m = split(parts[2], arr, /[ ,]+/)
  k = 0; for (i = 1; i <= m; i++) if (arr[i] != "") lib[k++] = arr[i]; next }
$2 == "styleable" { n++; kname[n] = substr($3, length(cur) + 2)
  kid[n] = kname[n] ~ /^android_/ ? lib[$4] : ("attr/" kname[n] in id ? id["attr/" kname[n]] : "0")
  key[n] = num(kid[n]); next }
$1 == "int" { flush(); out[$2] = out[$2] sprintf("    public static int %s = %s;\n", $3, ($2 "/" $3) in id ? id[$2 "/" $3] : "0") }
END { flush(); print "package " pkg ";\n\npublic final class R {"
  for (t in out) printf "  public static final class %s {\n%s  }\n", t, out[t]
  print "}" }
