/*
 * Runs the resource steps of an Android build from the command line and leaves the compiling
 * itself to the aapt 1 binary. In the main mode, main unpacks the library archives, edits each
 * non-empty library res tree in place so aapt 1 accepts it, and copies the app's res into
 * BUILDDIR/res-app. It then adds two generated values files to that copy, runs aapt package over
 * the copy followed by the library res dirs, and writes a properties file for Robolectric. The
 * test mode only unpacks the test archives. The unpack, res-app and R.java directories are deleted
 * before each rebuild, so files from an earlier run do not linger there.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android build steps Maven has no plugin for. Run with the JDK's source launcher
 * (java build-tools/AndroidRes.java ...) from maven-antrun-plugin.
 *
 * <pre>
 * main BASEDIR BUILDDIR FRAMEWORK_APK [EXTRA_R_PACKAGES]
 *   1. unpack BUILDDIR/aar-files/*.aar into BUILDDIR/aar/NAME/
 *   2. AAR res/: drop -v30+ folders (API 29 framework), rewrite the aapt2-only constructs aapt 1 rejects,
 *      declare every @+id up front
 *   3. copy src/main/res to BUILDDIR/res-app; when its public.xml pins the attr type to an id
 *      other than 0x01, add one public anchor per other resource type (aapt 1 aborts with
 *      "First type is not attr!" unless type 0x01 is attr or left empty)
 *   4. aapt package: R.java for the manifest package and every library package
 *      (BUILDDIR/generated-sources/r) and the resource APK BUILDDIR/resources.ap_
 *   5. Robolectric's BUILDDIR/test-classes/com/android/tools/test_config.properties
 * test BASEDIR BUILDDIR
 *   unpack BUILDDIR/aar-test-files/*.aar into BUILDDIR/aar-test/NAME/
 * </pre>
 */
public class AndroidRes {
  /**
   * args[0] picks the mode. Any value other than "test" takes the full path and needs args[3]; a
   * missing argument throws ArrayIndexOutOfBoundsException.
   */
  public static void main(String[] args) throws Exception {
    String mode = args[0];
    Path base = Paths.get(args[1]).toAbsolutePath();
    Path out = Paths.get(args[2]).toAbsolutePath();
    // The test mode needs only BASEDIR and BUILDDIR and writes nothing but BUILDDIR/aar-test.
    if (mode.equals("test")) {
      unpackAars(out.resolve("aar-test-files"), out.resolve("aar-test"));
      return;
    }
    Path framework = Paths.get(args[3]);
    // The optional list is separated by ':' or ',', for example "a.b:c.d" or "a.b,c.d"; when it is
    // absent, the empty string splits to a single blank piece that the loop below skips.
    String extraPackagesArg = args.length > 4 ? args[4].trim() : "";
    // This is checked before unpacking, so a missing framework stops the run before BUILDDIR/aar
    // is deleted.
    if (!Files.isRegularFile(framework)) {
      throw new IllegalStateException("missing " + framework + ": apt-get install aapt android-framework-res");
    }
    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    Path appRes = base.resolve("src/main/res");
    Path appAssets = base.resolve("src/main/assets");
    Path aars = out.resolve("aar");

    // The unpacked dirs come back sorted by archive name, so the -S order passed to aapt is the
    // same on every run.
    List<Path> libs = unpackAars(out.resolve("aar-files"), aars);

    String appPackage = manifestPackage(manifest);
    // The package is needed both for the Robolectric config and to keep the app's own package out
    // of --extra-packages.
    if (appPackage == null) throw new IllegalStateException("no package attribute in " + manifest);

    // AAR res: aapt2-only syntax -> aapt 1 syntax
    List<Path> libResDirs = new ArrayList<>();
    // The set drops a package that two archives share and keeps the order of discovery for the
    // joined --extra-packages value.
    Set<String> extraPackages = new LinkedHashSet<>();
    for (Path lib : libs) {
      Path res = lib.resolve("res");
      // A missing or empty res dir is never passed to aapt. Newer folders are dropped before
      // rewriting, so files about to be deleted are not edited.
      if (Files.isDirectory(res) && !isEmpty(res)) {
        dropNewerThanFramework(res);
        rewriteValues(res);
        libResDirs.add(res);
      }
      Path rTxt = lib.resolve("R.txt");
      Path libManifest = lib.resolve("AndroidManifest.xml");
      // A library gets an R class only when its R.txt is non-empty and its manifest names a
      // package that differs from the app's.
      if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0 && Files.isRegularFile(libManifest)) {
        String pkg = manifestPackage(libManifest);
        if (pkg != null && !pkg.equals(appPackage)) extraPackages.add(pkg);
      }
    }
    // Blank pieces, as in "a,,b", are skipped, and the app package is excluded here too.
    for (String p : extraPackagesArg.split("[:,]")) {
      if (!p.isBlank() && !p.trim().equals(appPackage)) extraPackages.add(p.trim());
    }

    // the app's res, copied so that generated public anchors can be added to the first -S dir
    Path resApp = out.resolve("res-app");
    // The copy is rebuilt from nothing, so generated files from an earlier run and resources since
    // deleted from src/main/res do not survive.
    deleteTree(resApp);
    Files.createDirectories(resApp);
    if (Files.isDirectory(appRes)) copyTree(appRes, resApp);
    List<Path> allRes = new ArrayList<>();
    // The copy comes first: it is the first -S dir, and collectTypes prefers names found in it
    // when it picks a sample for each type.
    allRes.add(resApp);
    allRes.addAll(libResDirs);
    // Ids must be written before the anchors. collectTypes then sees the generated id items and
    // gives the id type an anchor even when ids exist only as @+id in layouts.
    writeDeclaredIds(resApp, allRes);
    writePublicAnchors(resApp, allRes);

    Path gen = out.resolve("generated-sources/r");
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = out.resolve("resources.ap_");

    // -J receives the R.java sources, -F the resource APK. -f lets aapt overwrite the
    // resources.ap_ from the previous run.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework.toString()));
    for (Path r : allRes) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
    cmd.add("-J"); cmd.add(gen.toString());
    if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
    cmd.add("-F"); cmd.add(apk.toString());
    System.out.println("[AndroidRes] " + String.join(" ", cmd));
    // inheritIO sends aapt's output to this process's console. waitFor blocks until aapt exits,
    // and a non-zero code stops the run before the config is written.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);

    // This directory is not cleared. The properties file is overwritten each run and has three
    // lines, or four when src/main/assets exists.
    Path cfgDir = out.resolve("test-classes/com/android/tools");
    Files.createDirectories(cfgDir);
    StringBuilder cfg = new StringBuilder();
    cfg.append("android_merged_manifest=").append(manifest).append('\n');
    cfg.append("android_resource_apk=").append(apk).append('\n');
    cfg.append("android_custom_package=").append(appPackage).append('\n');
    if (Files.isDirectory(appAssets)) cfg.append("android_merged_assets=").append(appAssets).append('\n');
    Files.writeString(cfgDir.resolve("test_config.properties"), cfg.toString());
    System.out.println("[AndroidRes] R.java for " + appPackage + " and " + extraPackages.size()
        + " library packages, " + allRes.size() + " res dirs -> " + apk);
  }

  /**
   * Deletes dest, then extracts each *.aar of src in file-name order into dest/NAME with the
   * suffix dropped, for example core.aar into dest/core. It returns the created dirs in that
   * order. When src is missing, the result is empty but dest is still recreated empty.
   */
  static List<Path> unpackAars(Path src, Path dest) throws IOException {
    deleteTree(dest);
    Files.createDirectories(dest);
    List<Path> result = new ArrayList<>();
    if (!Files.isDirectory(src)) return result;
    List<Path> files;
    try (Stream<Path> s = Files.list(src)) {
      files = s.filter(f -> f.getFileName().toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    for (Path f : files) {
      String name = f.getFileName().toString().replaceFirst("\\.aar$", "");
      Path d = dest.resolve(name).normalize();
      Files.createDirectories(d);
      try (InputStream in = Files.newInputStream(f); ZipInputStream zin = new ZipInputStream(in)) {
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
          Path t = d.resolve(e.getName()).normalize();
          // An entry whose normalized path leaves d, such as ../x, fails the whole step with
          // IOException instead of being written outside d.
          if (!t.startsWith(d)) throw new IOException("bad entry " + e.getName() + " in " + f);
          if (e.isDirectory()) { Files.createDirectories(t); continue; }
          // An archive may list a file without an entry for its folder, so parents are created for
          // each file. When an entry name repeats, the last copy wins through REPLACE_EXISTING.
          Files.createDirectories(t.getParent());
          Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
      result.add(d);
    }
    return result;
  }

  /**
   * $1 keeps the name attribute together with its leading whitespace, so rewriteValues can splice
   * it unchanged into an item tag. Only id tags that carry a name are matched.
   */
  static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*/>");
  /**
   * The value must end in % or %p, for example 50% or -12.5%p. Plain dimensions such as 4dp do not
   * match and stay dimen tags.
   */
  static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen(\\s+name=\"[^\"]+\")\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  static final Pattern ID_TAG_PAIR = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*>\\s*</id>");
  /** API level of the framework-res.apk given to aapt -I (Debian's android-framework-res: 29). */
  static final int FRAMEWORK_API = Integer.getInteger("android.frameworkApi", 29);
  /**
   * The number must end at a hyphen or at the end of the name, so values-v31 and
   * drawable-night-v31 both give 31. Only the first -vN of a folder name is checked.
   */
  static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)(?=-|$)");

  /**
   * res/*-v31 (and higher) folders of an AAR may name framework resources the API 29 framework
   * lacks (material 1.6.0: @android:color/system_neutral1_1000). Drop them: the library then
   * behaves as on an API 29 device.
   */
  static void dropNewerThanFramework(Path res) throws IOException {
    List<Path> dirs;
    // Only the folders directly under res are considered; loose files there are left alone.
    try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
    for (Path d : dirs) {
      Matcher m = API_QUALIFIER.matcher(d.getFileName().toString());
      // With the default of 29, which the system property android.frameworkApi can override,
      // values-v31 and layout-v30 are deleted while values-v29 and values-v21 stay.
      if (m.find() && Integer.parseInt(m.group(1)) > FRAMEWORK_API) deleteTree(d);
    }
  }

  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  /**
   * The pattern includes the whitespace before format, so removing it leaves no double space
   * inside the tag.
   */
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  /** aapt 1 knows no {@code <id>} tag, and rejects a format on framework attrs inside styleables. */
  static void rewriteValues(Path res) throws IOException {
    // The walk covers the whole tree, but only XML files whose direct folder name starts with
    // values (values, values-night, values-v21 and so on) are edited.
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values")
          && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String text = Files.readString(f, StandardCharsets.UTF_8);
        String t = ID_TAG.matcher(text).replaceAll("<item type=\"id\"$1/>");
        t = ID_TAG_PAIR.matcher(t).replaceAll("<item type=\"id\"$1/>");
        // For example, <dimen name="w">25%p</dimen> becomes <item type="dimen" format="fraction"
        // name="w">25%p</item>.
        t = PERCENT_DIMEN.matcher(t).replaceAll("<item type=\"dimen\" format=\"fraction\"$1>$2</item>");
        Matcher m = ATTR_TAG.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String tag = m.group();
          // Only attr tags that reference an android: name lose their format. The library's own
          // attrs keep theirs.
          if (tag.contains("name=\"android:")) tag = FORMAT.matcher(tag).replaceAll("");
          // quoteReplacement makes the tag text literal; otherwise a $ or \ in it would be read as
          // a group reference.
          m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        t = sb.toString();
        // Files that no rewrite changed are left untouched on disk.
        if (!t.equals(text)) Files.writeString(f, t, StandardCharsets.UTF_8);
      }
    }
  }

  /**
   * Group 1 holds the tag's attributes and may keep a trailing slash, which attr ignores.
   */
  static final Pattern PUBLIC = Pattern.compile("<public\\s([^>]*)/?>");
  /**
   * Whitespace must follow the tag name, so only tags with attributes match. declare-styleable is
   * not in the list and never counts as a resource.
   */
  static final Pattern VALUE_TAG = Pattern.compile(
      "<(string-array|integer-array|array|string|plurals|style|attr|bool|color|dimen|integer|fraction|drawable|item)\\s([^>]*)>");

  /**
   * aapt 1 aborts ("First type is not attr!") when type 0x01 holds anything but attr. When the
   * app's public.xml pins attr elsewhere (e.g. 0x7f04xxxx as aapt2 numbers it), every other type
   * must be pinned too, so that nothing lands in 0x01: one anchor per type, entry 0, type ids from
   * 0x02 up that public.xml does not use.
   */
  static void writePublicAnchors(Path resApp, List<Path> allRes) throws IOException {
    // Maps each type name pinned in the app's base values folder to the type byte of its id.
    // Qualified values folders are not read.
    Map<String, Integer> pinnedTypes = new TreeMap<>();
    Path values = resApp.resolve("values");
    if (Files.isDirectory(values)) {
      try (Stream<Path> s = Files.list(values)) {
        for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
          Matcher m = PUBLIC.matcher(Files.readString(f, StandardCharsets.UTF_8));
          while (m.find()) {
            String type = attr(m.group(1), "type");
            String id = attr(m.group(1), "id");
            if (type != null && id != null) {
              // The type is bits 16 to 23 of the id, for example 0x7f040012 >> 16 & 0xff = 0x04.
              // When a type has several entries, the last one read wins.
              int typeId = (int) ((Long.decode(id) >> 16) & 0xff);
              pinnedTypes.put(type, typeId);
            }
          }
        }
      }
    }
    Integer attrType = pinnedTypes.get("attr");
    // When attr is unpinned or pinned at 0x01, the method returns without writing any anchors
    // file.
    if (attrType == null || attrType == 1) return;

    Map<String, String> sampleByType = new TreeMap<>();
    for (Path res : allRes) collectTypes(res, sampleByType);
    Set<Integer> used = new LinkedHashSet<>(pinnedTypes.values());
    // 0x01 is marked used so that no anchor can ever take it.
    used.add(1);
    int next = 2;
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    xml.append("    <!-- generated by AndroidRes.java: keeps type 0x01 free, see writePublicAnchors -->\n");
    // Example: if only attr is pinned at 0x04, the types anim, color, drawable and id get 0x02,
    // 0x03, 0x05 and 0x06. next only grows, and it skips every id already in used.
    for (Map.Entry<String, String> e : sampleByType.entrySet()) {
      if (pinnedTypes.containsKey(e.getKey())) continue;
      while (used.contains(next)) next++;
      used.add(next);
      // The anchor names an existing resource of that type, found by collectTypes, and claims
      // entry 0 of the chosen type id.
      xml.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\" />%n", e.getKey(), e.getValue(), next));
    }
    xml.append("</resources>\n");
    Files.createDirectories(values);
    Files.writeString(values.resolve("zz_generated_public_anchors.xml"), xml.toString());
    System.out.println("[AndroidRes] attr pinned to type 0x" + Integer.toHexString(attrType)
        + ": wrote " + values.resolve("zz_generated_public_anchors.xml"));
  }

  /**
   * Matches names made of letters, digits, underscores and dots, such as @+id/title, which gives
   * title.
   */
  static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

  /**
   * aapt 1 resolves {@code @id/x} only when x is already known: layouts of material reference ids
   * that an {@code @+id} defines further down. Declare every {@code @+id} of every res dir up front.
   */
  static void writeDeclaredIds(Path resApp, List<Path> allRes) throws IOException {
    // The TreeSet drops an id found in several files or res dirs and writes the ids in sorted
    // order.
    Set<String> ids = new java.util.TreeSet<>();
    for (Path res : allRes) {
      try (Stream<Path> s = Files.walk(res)) {
        // Every XML of every folder is scanned, including library files already rewritten by
        // rewriteValues.
        for (Path f : s.filter(x -> x.toString().endsWith(".xml") && Files.isRegularFile(x)).collect(Collectors.toList())) {
          Matcher m = NEW_ID.matcher(Files.readString(f, StandardCharsets.UTF_8));
          while (m.find()) ids.add(m.group(1));
        }
      }
    }
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) xml.append("    <item type=\"id\" name=\"").append(id).append("\" />\n");
    xml.append("</resources>\n");
    Files.createDirectories(resApp.resolve("values"));
    // The file is written even when no @+id was found; it then holds an empty resources element.
    Files.writeString(resApp.resolve("values/zz_generated_ids.xml"), xml.toString());
  }

  /**
   * Records one existing resource name per resource type over a res dir. Folders are visited in
   * sorted order, and putIfAbsent keeps the first name seen, so earlier dirs in allRes win.
   */
  static void collectTypes(Path res, Map<String, String> sampleByType) throws IOException {
    List<Path> dirs;
    try (Stream<Path> s = Files.list(res)) {
      dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
    }
    for (Path dir : dirs) {
      String dirName = dir.getFileName().toString();
      // The type is the folder name up to the first hyphen: drawable-hdpi gives drawable, and
      // values-night gives values.
      String type = dirName.contains("-") ? dirName.substring(0, dirName.indexOf('-')) : dirName;
      List<Path> files;
      try (Stream<Path> s = Files.list(dir)) {
        files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
      }
      if (!type.equals("values")) {
        for (Path f : files) {
          String n = f.getFileName().toString();
          if (n.startsWith(".")) continue;
          // Outside values, the first file not starting with a dot names the sample, cut at its
          // first dot: abc.9.png gives abc, and a name without a dot is kept whole.
          sampleByType.putIfAbsent(type, n.substring(0, n.indexOf('.') < 0 ? n.length() : n.indexOf('.')));
          break;
        }
        continue;
      }
      for (Path f : files) {
        if (!f.toString().endsWith(".xml")) continue;
        String text = Files.readString(f, StandardCharsets.UTF_8);
        Matcher m = VALUE_TAG.matcher(text);
        while (m.find()) {
          String tag = m.group(1);
          String name = attr(m.group(2), "name");
          // Tags without a name are skipped, and so are names containing ':', such as android:
          // references.
          if (name == null || name.contains(":")) continue;
          String t;
          if (tag.equals("item")) {
            t = attr(m.group(2), "type");
            if (t == null) continue;
          } else if (tag.endsWith("array")) {
            t = "array";
          } else {
            t = tag;
          }
          // A bare item without a type attribute was skipped above. Every other tag counts under
          // its own name, such as plurals or style.
          sampleByType.putIfAbsent(t, name);
        }
      }
    }
  }

  static String attr(String attrs, String key) {
    // The key must start the string or follow whitespace, so name does not match inside an
    // attribute like xname. The pattern is compiled on every call.
    Matcher m = Pattern.compile("(?:^|\\s)" + key + "=\"([^\"]*)\"").matcher(attrs);
    return m.find() ? m.group(1) : null;
  }

  static String manifestPackage(Path manifest) throws IOException {
    // DOTALL lets the manifest tag span lines, and the lazy match takes the first package
    // attribute inside it. The method returns null when there is none.
    Matcher m = Pattern.compile("<manifest\\b[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL)
        .matcher(Files.readString(manifest, StandardCharsets.UTF_8));
    return m.find() ? m.group(1) : null;
  }

  static boolean isEmpty(Path dir) throws IOException {
    try (Stream<Path> s = Files.list(dir)) { return s.findAny().isEmpty(); }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : s.collect(Collectors.toList())) {
        // Files.walk visits a folder before its contents, so each target folder exists before
        // files are copied into it. The root maps to the target itself.
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Deeper paths come first, so every folder is empty by the time Files.delete reaches it. A
      // path that does not exist is a no-op.
      for (Path x : s.sorted((a, b) -> b.getNameCount() - a.getNameCount()).collect(Collectors.toList())) {
        Files.delete(x);
      }
    }
  }
}
