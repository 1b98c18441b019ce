/*
 * Encrypts and decrypts byte arrays of any length with RSA by cutting them into blocks and running
 * a separate doFinal on each block. Helpers built on that work on strings. They fetch Base64 key
 * text from a NewAllStreamParser that is held in a shared static field and created lazily. Each
 * "-1-" in that text becomes a carriage return before the text is parsed into a key. The helpers
 * then encrypt or decrypt and convert between the ciphertext bytes and Base64 text. Public keys
 * are parsed as X.509 encodings and private keys as PKCS#8 encodings, and parse failures surface
 * as plain Exceptions with a fixed message.
 */
package com.Player.web.websocket;

import com.stream.NewAllStreamParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RSAUtils {
	private static String algorithm = "RSA";
	/**
	 * Cipher transformation used for every block: ECB mode with PKCS#1 v1.5 padding, so each block
	 * is processed on its own with no chaining between blocks.
	 */
	private final static String RSA_PADDING = "RSA/ECB/PKCS1Padding";

	public static final int HTTP_ENCRYPT_RSA = 2;
	public static final int HTTP_ENCRYPT_NONE = 1;

	/**
	 * Shared source of key text for the string helpers below. The first helper call that finds it
	 * null creates it, and later calls reuse it.
	 */
	public static NewAllStreamParser Newstreamparser = null;

	/**
	 * 加密方式的区分
	 */
	public static final int RSA_TYPE_NET_DATA_KEY = 0;// 网络数据RSA加密
	public static final int RSA_TYPE_LOCAL_DATA_KEY = 1; // 本地数据RSA加密

	/**
	 * RSA最大加密明文大小
	 */
	private static final int RSA_ENCRYPT_BLOCK_SIZE = 117;

	/**
	 * RSA最大解密密文大小
	 */
	private static final int RSA_DECRYPT_BLOCK_SIZE = 128;

	/**
	 * 私钥解密（分段解密）
	 * 
	 * @param privateKey
	 *            私钥
	 * @param data
	 *            加密的数据（字节数组）
	 * 
	 * @return 解密后的数据（字节数组）
	 * 
	 * @throws Exception
	 */
	public static byte[] decryptByPrivateKey(PrivateKey privateKey,
			byte[] data) throws Exception {
		// A new Cipher is built on each call, so separate calls share no cipher state.
		Cipher cipher = Cipher.getInstance(RSA_PADDING);

		cipher.init(Cipher.DECRYPT_MODE, privateKey);

		int length = data.length;

		int offset = 0;

		int i = 0;

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// Decrypts in steps of 128 bytes, which is one ciphertext block under a 1024-bit key, and
		// the last step takes whatever is left. Example: 384 bytes of input give three doFinal
		// calls, at offsets 0, 128 and 256. Empty input skips the loop and returns an empty array.
		while (length - offset > 0) {

			byte[] cache;

			if (length - offset > RSA_DECRYPT_BLOCK_SIZE) {
				cache = cipher.doFinal(data, offset, RSA_DECRYPT_BLOCK_SIZE);
			} else {
				cache = cipher.doFinal(data, offset, length - offset);
			}

			out.write(cache, 0, cache.length);

			// The offset tracks the position in the input, so after the i-th block it is i times
			// the block size. cache.length is the size of the output, which is smaller than the
			// input consumed, so it cannot be used to advance the offset.
			offset = ++i * RSA_DECRYPT_BLOCK_SIZE;
		}

		byte[] decryptedData = out.toByteArray();

		out.close();

		return decryptedData;

	}

	/**
	 * 公钥解密（分段解密）
	 * 
	 * @param PublicKey
	 *            公钥
	 * @param data
	 *            加密的数据（字节数组）
	 * 
	 * @return 解密后的数据（字节数组）
	 *
	 * @throws Exception
	 */
	public static byte[] decryptByPublicKey(PublicKey PublicKey,
			byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(RSA_PADDING);

		// Decrypting with a public key reverses an encryption done with the matching private key.
		// The block loop that follows is the same as in decryptByPrivateKey.
		cipher.init(Cipher.DECRYPT_MODE, PublicKey);

		int length = data.length;

		int offset = 0;

		int i = 0;

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		while (length - offset > 0) {

			byte[] cache;
			if (length - offset > RSA_DECRYPT_BLOCK_SIZE) {
				cache = cipher.doFinal(data, offset, RSA_DECRYPT_BLOCK_SIZE);
			} else {
				cache = cipher.doFinal(data, offset, length - offset);
			}

			out.write(cache, 0, cache.length);

			offset = ++i * RSA_DECRYPT_BLOCK_SIZE;
		}

		byte[] decryptedData = out.toByteArray();

		out.close();

		return decryptedData;

	}

	/**
	 * 公钥加密（分段加密）
	 * 
	 * @param PublicKey
	 *            公钥
	 * @param data
	 *            原数据
	 * 
	 * @return 加密后的数据（字节数组）
	 * 
	 * @throws Exception
	 */
	public static byte[] encryptByPublicKey(PublicKey PublicKey,
			byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(RSA_PADDING);

		cipher.init(Cipher.ENCRYPT_MODE, PublicKey);

		int length = data.length;

		int offset = 0;

		int i = 0;

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// Plaintext is fed in pieces of 117 bytes, because PKCS#1 v1.5 padding uses 11 of the 128
		// bytes in a 1024-bit block. Example: 300 bytes split into pieces of 117, 117 and 66. Each
		// piece becomes one 128-byte block, giving 384 bytes in total, which matches the 128-byte
		// steps of the decrypt loops.
		while (length - offset > 0) {

			byte[] cache;

			if (length - offset > RSA_ENCRYPT_BLOCK_SIZE) {
				cache = cipher.doFinal(data, offset, RSA_ENCRYPT_BLOCK_SIZE);
			} else {
				cache = cipher.doFinal(data, offset, length - offset);
			}

			out.write(cache, 0, cache.length);

			offset = ++i * RSA_ENCRYPT_BLOCK_SIZE;
		}

		byte[] encryptedData = out.toByteArray();

		out.close();

		return encryptedData;

	}

	/**
	 * Parses Base64 text that holds an X.509 public key encoding. Each caught exception is
	 * replaced by a new Exception that carries only a message, so the original cause and stack
	 * trace do not reach the caller.
	 */
	private static PublicKey loadPublicKey(String publicKeyStr)
			throws Exception {
		try {
			byte[] buffer = Base64Utils.decode(publicKeyStr);
			KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
			return (RSAPublicKey) keyFactory.generatePublic(keySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("无此算法");
		} catch (InvalidKeySpecException e) {
			throw new Exception("公钥非法");
		} catch (NullPointerException e) {
			throw new Exception("公钥数据为空");
		}
	}

	/**
	 * 从Base64字符串加载私钥
	 * 
	 * @param privateKeyStr
	 *            私钥
	 * 
	 * @return 私钥对象
	 * 
	 * @throws Exception
	 */
	private static PrivateKey loadPrivateKey(String privateKeyStr)
			throws Exception {
		// Follows the same pattern as the string public-key loader, but the decoded bytes must be
		// a PKCS#8 private key encoding.
		try {
			byte[] buffer = Base64Utils.decode(privateKeyStr);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
			KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
			return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("无此算法");
		} catch (InvalidKeySpecException e) {
			throw new Exception("私钥非法");
		} catch (NullPointerException e) {
			throw new Exception("私钥数据为空");
		}
	}

	/**
	 * Reads the key text with readKeyContent, then parses it with the string loader. An
	 * IOException raised while reading becomes an Exception with a message.
	 */
	private static PublicKey loadPublicKey(InputStream in) throws Exception {
		try {
			return loadPublicKey(readKeyContent(in));
		} catch (IOException e) {
			throw new Exception("公钥数据流读取错误");
		} catch (NullPointerException e) {
			throw new Exception("公钥输入流为空");
		}
	}

	private static PrivateKey loadPrivateKey(InputStream in) throws Exception {
		try {
			return loadPrivateKey(readKeyContent(in));
		} catch (IOException e) {
			throw new Exception("私钥数据读取错误");
		} catch (NullPointerException e) {
			throw new Exception("私钥输入流为空");
		}
	}

	/**
	 * Joins the lines of the stream and puts a carriage return after each one. Any line that
	 * starts with '-', such as a PEM BEGIN or END marker, is skipped. The reader uses the platform
	 * default charset and is not closed here, so the caller owns the stream.
	 */
	private static String readKeyContent(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String content = null;
		StringBuilder sb = new StringBuilder();
		while ((content = reader.readLine()) != null) {
			if (content.charAt(0) == '-') {
				continue;
			} else {
				sb.append(content);
				sb.append('\r');
			}
		}

		return sb.toString();
	}

	/**
	 * Prints the modulus and public exponent to standard output, each as a bit length and as a
	 * decimal value. The key must be an RSAPublicKey, otherwise the cast throws
	 * ClassCastException.
	 */
	private static void printPublicKeyInfo(PublicKey key) {
		RSAPublicKey publicKey = (RSAPublicKey) key;
		System.out.println("----------RSAPublicKey----------");
		System.out.println("Modulus.length="
				+ publicKey.getModulus().bitLength());
		System.out.println("Modulus=" + publicKey.getModulus().toString());
		System.out.println("PublicExponent.length="
				+ publicKey.getPublicExponent().bitLength());
		System.out.println("PublicExponent="
				+ publicKey.getPublicExponent().toString());
	}

	/**
	 * Prints the same details for a private key, with the private exponent in place of the public
	 * one.
	 */
	private static void printPrivateKeyInfo(PrivateKey key) {
		RSAPrivateKey privateKey = (RSAPrivateKey) key;
		System.out.println("----------RSAPrivateKey ----------");
		System.out.println("Modulus.length="
				+ privateKey.getModulus().bitLength());
		System.out.println("Modulus=" + privateKey.getModulus().toString());
		System.out.println("PrivateExponent.length="
				+ privateKey.getPrivateExponent().bitLength());
		System.out.println("PrivatecExponent="
				+ privateKey.getPrivateExponent().toString());
	}

	/**
	 * Encrypts the given text with the local-data public key. The
	 * text is encoded with the platform default charset, and localDataDecryptWithRSA decodes with
	 * the same default.
	 */
	public static String localDataEncryptWithRSA(String plainText)
			throws Exception {

		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}

		String LocalDataRsaPublicKey = Newstreamparser
				.GetLocalDataRsaPublicKey();

		// The stored key text holds "-1-" wherever a line break belongs. That marker is replaced
		// with a carriage return before Base64 decoding and X.509 parsing.
		return Base64Utils.encode(RSAUtils.encryptByPublicKey(
				RSAUtils.loadPublicKey(LocalDataRsaPublicKey.replace("-1-",
						"\r")), plainText.getBytes()));

	}

	public static String localDataEncryptWithRSASCS(String plainText)
			throws Exception {

		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}
		// The key text is embedded here with newline separators, so it is passed to loadPublicKey
		// unchanged, without the "-1-" replacement that the other helpers apply.
		String LocalDataRsaPublicKey = "MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgHNfCqFXNMTpJaFwQdgFBhnRLBPi\n"+
				"ZS3aKgcqHFA0Z6kq/XsPWcdivKXGlOzBOwPC8GF09bmgHTdvirAn2LSiIPk7+w2m\n"+
				"C6zgNEAInwNbd2vvacktY3JUlvr6Qw8wat6nK9eB2vbM/mEWc/NdvxEvW4K5oso9\n"+
				"CqvG1TLxVrhEi8tPAgMBAAE=";

		return Base64Utils.encode(RSAUtils.encryptByPublicKey(
				RSAUtils.loadPublicKey(LocalDataRsaPublicKey),
				plainText.getBytes()));

	}

	public static String localDataDecryptWithRSA(String cipherText)
			throws Exception {

		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}

		String localDataRsaPrivateKey = Newstreamparser
				.GetLocalDataRsaPrivateKey();

		// The Base64 text is decoded into raw blocks before decryption, which reverses
		// localDataEncryptWithRSA. new String decodes the result with the platform default
		// charset.
		byte[] bs = RSAUtils.decryptByPrivateKey(RSAUtils
				.loadPrivateKey(localDataRsaPrivateKey.replace("-1-", "\r")),
				Base64Utils.decode(cipherText));

		return new String(bs);

	}

	public static String NetDataEncryptWithRSA(String plainText)
			throws Exception {

		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}

		// Encrypts with the net-data public key. The output is the Base64 form of the 128-byte
		// blocks joined end to end.
		String NetDataRsaPublicKey = Newstreamparser.GetNetDataRsaPublicKey();

		return Base64Utils.encode(RSAUtils.encryptByPublicKey(
				RSAUtils.loadPublicKey(NetDataRsaPublicKey.replace("-1-", "\r")),
				plainText.getBytes()));

	}

	public static String NetDataDecryptWithRSA(String cipherText) throws Exception {

		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}

		// Decrypts with the net-data public key, so it only recovers data that was encrypted with
		// the matching private key.
		String NetDataRsaPublicKey = Newstreamparser.GetNetDataRsaPublicKey();

		byte[] bs = RSAUtils.decryptByPublicKey(RSAUtils
				.loadPublicKey(NetDataRsaPublicKey.replace("-1-", "\r")),
				Base64Utils.decode(cipherText));

		return new String(bs);
	}
}
