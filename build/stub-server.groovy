// Compiles stubs/server with the tests, and makes the server stand-in's TLS key (for every name in stubs/server/hosts) and a trust store
// holding its certificate, under target/stub-server; tests and the start script point the JVM at them.
project.addTestCompileSourceRoot(new File(project.basedir, 'stubs/server/src').path)
// The phone stand-in (stubs/device, started by run-app.sh) is compiled with the tests too.
project.addTestCompileSourceRoot(new File(project.basedir, 'stubs/device/src').path)
File dir = new File(project.build.directory, 'stub-server')
File hosts = new File(project.basedir, 'stubs/server/hosts')
File key = new File(dir, 'server.p12'), trust = new File(dir, 'trust.p12'), cert = new File(dir, 'server.cer')
if (key.exists() && trust.exists() && key.lastModified() > hosts.lastModified()) return
dir.mkdirs(); [key, trust, cert]*.delete()
def names = hosts.readLines().findAll { it && !it.startsWith('#') }.collectMany { it.split(/\s+/).drop(1).toList() }
def run = { List<String> cmd -> def p = cmd.execute(); p.waitForProcessOutput(System.out, System.err); if (p.exitValue()) throw new RuntimeException("failed: $cmd") }
String kt = new File(System.getProperty('java.home'), 'bin/keytool').path
run([kt, '-genkeypair', '-alias', 'stub', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650', '-dname', 'CN=stub-server',
     '-ext', 'SAN=' + names.collect { "dns:$it" }.join(',') + ',ip:127.0.0.1', '-keystore', key.path, '-storetype', 'PKCS12', '-storepass', 'changeit'])
run([kt, '-exportcert', '-alias', 'stub', '-keystore', key.path, '-storepass', 'changeit', '-file', cert.path])
run([kt, '-importcert', '-noprompt', '-alias', 'stub', '-file', cert.path, '-keystore', trust.path, '-storetype', 'PKCS12', '-storepass', 'changeit'])
