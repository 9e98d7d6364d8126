/*
 * Checks that Version prints and reports the tools build, then loads Version afresh against three
 * runtime class paths to test how it probes the runtime class and judges compatibility.
 */
package com.ibm.tools.rmic.iiop;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VersionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainPrintsToolsVersion()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes each println reach buf before it is read.
        System.setOut(new PrintStream(buf, true));
        try
        {
            Version.main(new String[] {"ignored"});
        }
        finally
        {
            System.setOut(out);
        }
        String line = Version.PROJECT_NAME + " build orb80-20160809.00";
        assertEquals(line + System.lineSeparator(), buf.toString());
        assertEquals(line, Version.asString());
        assertEquals("orb80-20160809.00", Version.getBuildLevel());
        assertEquals(0x1800, Version.getVersionMajor());
    }

    @Test
    public void runtimeProbeAndCompatibility() throws Exception
    {
        // A class with the runtime's name but no methods: the probe finds it yet reads no level or
        // major.
        File bare = new File(tmp.newFolder(), "Version.java");
        Files.writeString(bare.toPath(), "package com.ibm.rmi.util; public class Version {}");
        check(compile(new File("stubs/com/ibm/rmi/util/Version.java")), true, "stub-runtime", 0x1800, true);
        check(compile(bare), true, "unknown", 0, false);
        // An empty folder holds no runtime class, so it is not loadable.
        check(tmp.newFolder(), false, null, 0, false);
    }

    private File compile(File source) throws Exception
    {
        File out = tmp.newFolder();
        // The compiler returns 0 on success; null streams use the defaults.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), source.getPath()));
        return out;
    }

    private void check(File runtime, boolean loadable, String level, int major, boolean compatible) throws Exception
    {
        URL tools = Version.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent means only the tools location and this runtime folder supply classes, so
        // each check sees only its own runtime.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {tools, runtime.toURI().toURL()}, null))
        {
            // This class differs from the test's Version, so its methods are called by reflection.
            Class<?> v = loader.loadClass(Version.class.getName());
            assertEquals(loadable, v.getMethod("runtimeIsLoadable").invoke(null));
            assertEquals(level, v.getMethod("getRuntimeBuildLevel").invoke(null));
            // The boxed result is a Short, so the expected value is cast to compare equal.
            assertEquals((short) major, v.getMethod("getRuntimeVersionMajor").invoke(null));
            assertEquals(compatible, v.getMethod("runtimeAndToolsAreCompatible").invoke(null));
        }
    }
}
