#!/bin/sh
# Run by Maven at generate-sources: unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes on the class path (androidx.test's on the test one) and makes R and
# target/resources.ap_ (read by Robolectric) with Debian's aapt.
set -e
cd target
res= packages=
for aar in aar/*.aar; do
  dir=${aar%.aar}
  mkdir -p $dir classes test-classes
  (cd $dir && jar xf ../$(basename $aar))
  out=classes
  case $aar in *androidx.test*) out=test-classes;; esac
  if [ -f $dir/classes.jar ]; then (cd $out && jar xf ../$dir/classes.jar); fi
  if [ -d $dir/res ]; then res="$res -S $dir/res"; fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
done
mkdir -p generated-sources/r
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --auto-add-overlay \
  --extra-packages ${packages#:} -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
