#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aar:
# unpacks each AAR's classes into target/classes and compiles the app's and the AARs' resources
# with Debian's aapt (v1) into target/resources.ap_ and the libraries' R classes. The app's ids
# keep the values that the kept R.java files give, through a public.xml made from them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
KEPT_R="src/main/java/com/valmetec/lineup/R.java src/main/java/androidx/recyclerview/R.java"

rm -rf $T/aar-x $T/app-res $T/generated-sources/aapt
mkdir -p $T/aar-x $T/classes $T/generated-sources/aapt
res_dirs=() packages=()
for aar in $T/aar/*.aar; do
    dir=$T/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d $T/classes; fi
    done
    [ -d "$dir/res" ] || continue
    # What aapt v1 does not take from newer AARs
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

# public.xml: every resource of the kept R classes that exists, at the id they give (no attrs)
cp -r src/main/res $T/app-res
all_res=(src/main/res $T/aar-x/*/res)
{
    echo '<resources>'
    awk '/ class [a-z]+ \{/ { type = $5 } / = [0-9]+;/ { gsub(/[ ;]/, ""); split($0, a, "="); print type, a[1], a[2] }' $KEPT_R |
    while read -r type name value; do
        case $type in
            attr | styleable) continue ;;
            id) patterns=(-e "@+id/$name\"" -e "type=\"id\" name=\"$name\"" -e "name=\"$name\" type=\"id\"") ;;
            style) name=${name//_/.}; patterns=(-e "<style name=\"$name\"") ;;
            *) patterns=(-e "<$type name=\"$name\"") ;;
        esac
        found=
        if grep -rqsF "${patterns[@]}" "${all_res[@]}"; then found=1; fi
        for d in "${all_res[@]}"; do
            if compgen -G "$d/$type*/$name.*" > /dev/null; then found=1; fi
        done
        if [ -n "$found" ]; then
            if [ "$type" = id ]; then echo "    <item type=\"id\" name=\"$name\"/>"; fi
            printf '    <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$value"
        fi
    done
    echo '</resources>'
} > $T/app-res/values/public.xml

aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S $T/app-res "${res_dirs[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $T/generated-sources/aapt -F $T/resources.ap_
# The kept R classes stay
rm $T/generated-sources/aapt/com/valmetec/lineup/R.java $T/generated-sources/aapt/androidx/recyclerview/R.java
