/* Stand-in for Fabric Loader's launcher (Knot) as a Java agent weaving mixins with the real Mixin, written to run Enchant Menu here; not the real class. */
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInAgent {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/google/", "org/slf4j/", "io/netty/", "org/junit/", "org/opentest4j/",
            "org/apiguardian/", "org/apache/maven/", "net/fabricmc/loader/"};

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        System.setProperty("mixin.bootstrapService", StandInMixinService.class.getName());
        MixinBootstrap.init();
        FabricLoaderImpl.INSTANCE.mixinConfigs().forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer mixer = StandInMixinService.transformer;
        if (mixer == null) throw new IllegalStateException("Mixin offered no transformer");
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null) return null;
                for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
                String dotted = name.replace('/', '.');
                synchronized (mixer) {
                    try {
                        byte[] woven = mixer.transformClassBytes(dotted, dotted, bytes);
                        return woven == bytes ? null : woven;
                    } catch (Throwable t) {
                        // A weaving failure is printed and the class loads unmixed, where under
                        // Knot the error propagates and the class fails to load.
                        System.err.println("Mixin could not weave " + dotted + ":");
                        t.printStackTrace();
                        return null;
                    }
                }
            }
        });
    }
}
