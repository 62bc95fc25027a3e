/*
 * Scans a folder for AAR files and rewrites in place those whose compiled classes still mention
 * android/support/, using one jetifier Processor built from the default config. main skips AARs
 * whose file names mark them as AndroidX, support or material artifacts. For the rest it calls
 * usesSupportLib, which reads the AAR's classes.jar as a nested zip stream and searches each
 * class's bytes. Each rewrite goes to a sibling .jetified file, which then replaces the original.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/** Jetifies, in place, each third-party AAR in the given folder whose classes still name android.support.*
 *  (what Gradle's android.enableJetifier does). Run: java -cp <jetifier-processor + deps> Jetify.java target/aar */
public class Jetify {
  /**
   * Returns true at the first .class entry of classes.jar whose bytes contain the text. Returns
   * false if the AAR has no classes.jar or no class matches; ISO-8859-1 maps each byte to one
   * char, so the byte search works on text.
   */
  static boolean usesSupportLib(Path aar) throws IOException {
    try (ZipInputStream outer = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = outer.getNextEntry()) != null; ) {
        if (!e.getName().equals("classes.jar")) continue;
        // Reads classes.jar straight from the outer stream, which is positioned at that entry's
        // data, so nothing is extracted to disk.
        ZipInputStream inner = new ZipInputStream(outer);
        for (ZipEntry c; (c = inner.getNextEntry()) != null; )
          if (c.getName().endsWith(".class") && new String(inner.readAllBytes(), "ISO-8859-1").contains("android/support/")) return true;
      }
    }
    return false;
  }
  public static void main(String[] args) throws Exception {
    Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null);
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(Paths.get(args[0]), "*.aar")) {
      for (Path aar : ds) {
        String name = aar.getFileName().toString();   // <groupId>.<artifactId>.aar
        if (name.startsWith("androidx.") || name.startsWith("com.android.support.")
            || name.startsWith("com.google.android.material.") || !usesSupportLib(aar)) continue;
        // For foo.aar the output is foo.aar.jetified beside it, and the move then replaces
        // foo.aar, so the folder keeps its file names.
        Path out = aar.resolveSibling(aar.getFileName() + ".jetified");
        p.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        Files.move(out, aar, StandardCopyOption.REPLACE_EXISTING);
        System.out.println("jetified " + aar.getFileName());
      }
    }
  }
}
