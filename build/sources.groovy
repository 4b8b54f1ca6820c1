// Compiles src/main/java less the files named in not-built.txt (one path a line, from the repo root):
// the files that don't compile yet; and less those in left-out.txt, which stay out for good (README). -Dbuild.all=true takes the whole tree (build/check-all.sh);
// -Dnot.built=FILE reads another list.
import java.nio.file.Files
File base = project.basedir
File src = new File(base, 'src/main/java')
File out = new File(project.build.directory, 'src-built')
boolean all = (session.userProperties['build.all'] ?: project.properties['build.all']) == 'true'
File list = new File(session.userProperties['not.built'] ?: new File(base, 'not-built.txt').path)
Set<String> skip = all || !list.exists() ? [] as Set : list.readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
File leftOut = new File(base, 'left-out.txt')
if (leftOut.exists()) skip += leftOut.readLines()*.trim().findAll { it && !it.startsWith('#') }
out.deleteDir()
int n = 0
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  String rel = base.toPath().relativize(f.toPath()).toString()
  if (rel in skip) return
  File o = new File(out, rel.substring('src/main/java/'.length())); o.parentFile.mkdirs()
  Files.createLink(o.toPath(), f.toPath()); n++
}
project.compileSourceRoots.remove(src.path)
project.addCompileSourceRoot(out.path)
log.info("sources: ${n} files built, ${skip.size()} on the not-built list")
// Stand-ins for libraries the registries here don't serve (see their header comments).
['stubs/firebase', 'stubs/mlkit', 'stubs/databinding', 'stubs/maps-compose', 'stubs/onesignal'].each { project.addCompileSourceRoot(new File(base, it).path) }
