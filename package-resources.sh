#!/bin/bash
# Packs the resources, the fonts and icons bundled from npm among them, under the ids of R.java;
# $1, the androidx.test:monitor AAR, gives the tests its classes.
set -e
[ -d node_modules ] || npm ci --legacy-peer-deps
unzip -qo "$1" classes.jar -d target
unzip -qo target/classes.jar -d target/test-classes
rm -rf target/res
cp -r src/main/res target/res
awk 'BEGIN { print "<resources>" }
    /class [a-z]+ \{/ { type = $5 }
    / int / { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
        print "<public type=\"" type "\" name=\"" name "\" id=\"" $6 "\"/>" }
    END { print "</resources>" }' src/main/java/com/talsabex/app/R.java > target/res/values/public.xml
bundle() { cp "$2" "target/res/$1/$(echo "${2%.*}" | tr A-Z/ a-z_ | tr -d @-).${2##*.}"; }
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf; do bundle raw "$f"; done
for f in node_modules/@react-navigation/elements/lib/module/assets/*-{icon,mask}.png; do bundle drawable "$f"; done
aapt package -f -M src/main/AndroidManifest.xml -S target/res -F target/resources.ap_ \
    -I /usr/share/android-framework-res/framework-res.apk
