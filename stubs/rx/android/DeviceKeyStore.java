package rx.android;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the phone's Android Keystore, which the JVM running the app here lacks: a provider
 * named "AndroidKeyStore" that makes AES keys by the alias a KeyGenParameterSpec names and keeps
 * them for this process. The runs and tests install it as the device would have it.
 */
public final class DeviceKeyStore extends Provider {
    /**
     * Keys live only in this static map and are lost when the process ends, unlike the Android
     * Keystore, which keeps them across app restarts; store and load do nothing.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private DeviceKeyStore() {
        super(Secrets.KEYSTORE, "1.0", "stand-in for the Android Keystore");
        putService(new Service(this, "KeyStore", Secrets.KEYSTORE, Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", Maker.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Maker();
            }
        });
    }

    /** Puts the stand-in in place unless a keystore is already there. */
    public static void install() {
        if (Security.getProvider(Secrets.KEYSTORE) == null) Security.addProvider(new DeviceKeyStore());
    }

    /** The keys by alias; certificates are not kept. */
    static final class Store extends java.security.KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** Makes an AES key of the spec's size and keeps it under the spec's alias. */
    static final class Maker extends KeyGeneratorSpi {
        private String alias;
        private int bits = 256;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                // Read by name: the spec's class may come from another class loader than this one.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                // Only the alias and size are read; purposes, block modes and paddings in the spec
                // are ignored, while the Android Keystore enforces them.
                int size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                if (size > 0) bits = size;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("not a keystore key spec: " + spec, e);
            }
        }

        @Override protected void engineInit(SecureRandom random) { throw new IllegalStateException("a key needs an alias"); }
        @Override protected void engineInit(int keySize, SecureRandom random) { throw new IllegalStateException("a key needs an alias"); }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // This is an ordinary SunJCE key whose bytes can be read, unlike an Android
                // Keystore key, whose material never leaves the keystore.
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(bits);
                SecretKey key = aes.generateKey();
                KEYS.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
