#!/usr/bin/env bash
# Run by Maven before compiling: puts the classes of the AARs that it copied to target/aar on the
# class path (test-only AARs on the test class path), then lets Debian's aapt make R for the app and
# the library packages, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar/x $t/generated-sources/r
mkdir -p $t/aar/x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools

res=() packages=() linked=()
# The support AARs first: the androidx AARs that firebase-messaging brings repeat their res/.
for aar in $(ls $t/aar/all/com.android.support.*.aar) $(ls $t/aar/all/*.aar | grep -v /com.android.support.); do
    name=$(basename "$aar" .aar)
    dir=$t/aar/x/$name
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    classes=$t/classes
    [ -e "$t/aar/main/$name.aar" ] || classes=$t/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        sum=$(cd "$dir/res" && find . -type f | sort | xargs md5sum | md5sum | cut -d" " -f1)
        if [[ " ${linked[*]} " != *" $sum "* ]]; then
            linked+=("$sum")
            res+=(-S "$dir/res")
        fi
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_

echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
