#!/usr/bin/env bash
# Build step run by Maven (pom.xml, antrun): unpacks the support library's AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path and links
# the app's resources with theirs through aapt, which writes R and the resource apk.
set -euo pipefail
target=target
classes=$target/classes
test_classes=$target/test-classes
mkdir -p "$classes" "$test_classes" "$target/generated-sources/r" "$test_classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
	dir=${aar%.aar}
	rm -rf "$dir"
	unzip -q -o "$aar" -d "$dir"
	# Robolectric brings androidx.test as AARs; their classes serve the tests only.
	case $(basename "$aar") in
		androidx.test*) out=$test_classes ;;
		*) out=$classes ;;
	esac
	[ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
	if [ -d "$dir/res" ] && [ "$out" = "$classes" ]; then
		res+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.velnelia.glowing.clock.locker.blue.free
PROPS
