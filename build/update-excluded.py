#!/usr/bin/env python3
# Recomputes build/excluded-sources.txt: starting from an empty list, compiles src/main/java + stubs with kotlinc
# (Kotlin sees the Java sources) and then javac, takes out every file with an error (and the files declaring a class
# whose supertypes fail), and repeats until both pass. Run `mvn -B generate-sources` first (R classes, AAR jars).
# Usage: python3 build/update-excluded.py   (from the repository root; takes about 10-15 minutes)
import subprocess, re, os, sys, glob
root=os.path.abspath(os.path.dirname(__file__)+'/..'); src=root+'/src/main/java'; tgt=root+'/target/update-excluded'; res_root=root
m2=os.path.expanduser('~/.m2/repository')
kv='1.7.21'
comp=[f'{m2}/org/jetbrains/kotlin/kotlin-compiler-embeddable/{kv}/kotlin-compiler-embeddable-{kv}.jar',
 f'{m2}/org/jetbrains/kotlin/kotlin-stdlib/{kv}/kotlin-stdlib-{kv}.jar',
 f'{m2}/org/jetbrains/kotlin/kotlin-script-runtime/{kv}/kotlin-script-runtime-{kv}.jar',
 f'{m2}/org/jetbrains/kotlin/kotlin-reflect/{kv}/kotlin-reflect-{kv}.jar',
 f'{m2}/org/jetbrains/kotlin/kotlin-daemon-embeddable/{kv}/kotlin-daemon-embeddable-{kv}.jar',
 f'{m2}/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
 f'{m2}/net/java/dev/jna/jna/5.6.0/jna-5.6.0.jar',
 f'{m2}/org/jetbrains/annotations/13.0/annotations-13.0.jar']
plugin=f'{m2}/org/jetbrains/kotlin/kotlin-android-extensions/{kv}/kotlin-android-extensions-{kv}.jar'
subprocess.run(['mvn','-q','-B','dependency:build-classpath','-DincludeScope=compile','-Dmdep.outputFile='+root+'/target/compile-classpath.txt'],cwd=root,check=True)
cp=open(root+'/target/compile-classpath.txt').read().strip()+':'+':'.join(sorted(glob.glob(res_root+'/target/aar-jars/main/*.jar')))
exfile=root+'/build/excluded-sources.txt'
def excluded():
    return set(l.strip() for l in open(exfile) if l.strip() and not l.startswith('#'))
def allfiles():
    out=[]
    for d,_,fs in os.walk(src):
        for f in fs:
            if f.endswith(('.kt','.java')): out.append(os.path.relpath(os.path.join(d,f),src))
    return sorted(out)
def stubs():
    out=[]
    for d,_,fs in os.walk(root+'/stubs'):
        for f in fs:
            if f.endswith(('.kt','.java')): out.append(os.path.join(d,f))
    return out
def find_class_file(fqn):
    # fqn like a.b.C or a.b.C.Inner
    parts=fqn.split('.')
    for i in range(len(parts)-1,0,-1):
        pkg='.'.join(parts[:i]); name=parts[i]
        for f in allfiles():
            p=os.path.join(src,f)
            try: t=open(p,encoding='utf-8',errors='ignore').read()
            except: continue
            if re.search(r'^package\s+'+re.escape(pkg)+r'\s*;?\s*$',t,re.M) and re.search(r'\b(class|interface|object)\s+'+re.escape(name)+r'\b',t):
                return f
    return None
def add(files,why):
    ex=excluded(); new=[f for f in files if f not in ex]
    if new:
        with open(exfile,'a') as fh:
            for f in sorted(set(new)): fh.write(f+'\n')
    print(why,len(set(new)),flush=True)
    return len(set(new))
def kotlinc():
    ex=excluded()
    files=[os.path.join(src,f) for f in allfiles() if f not in ex]+stubs()
    subprocess.run(['rm','-rf',tgt+'/classes']); os.makedirs(tgt+'/classes')
    with open(tgt+'/args','w') as fh:
        fh.write('\n'.join(['-d',tgt+'/classes','-classpath',cp,res_root+'/target/generated-sources/r']+files)+'\n')
    r=subprocess.run(['java','-Xmx6g','-cp',':'.join(comp),'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-jvm-target','17','-no-stdlib','-no-reflect','-nowarn','-Xskip-metadata-version-check','-Xnullability-annotations=@android.annotation:warn','-opt-in=kotlin.time.ExperimentalTime','-Xplugin='+plugin,'-P','plugin:org.jetbrains.kotlin.android:package=tech.velvivan.jalrivia.teacher','-P','plugin:org.jetbrains.kotlin.android:variant=main;'+res_root+'/src/main/res','@'+tgt+'/args'],capture_output=True,text=True,cwd=root)
    out=r.stdout+r.stderr
    open(tgt+'/kotlinc.log','w').write(out)
    return r.returncode,out
def javac():
    ex=excluded()
    files=[os.path.join(src,f) for f in allfiles() if f.endswith('.java') and f not in ex]+[s for s in stubs() if s.endswith('.java')]
    files+=glob.glob(res_root+'/target/generated-sources/r/**/*.java',recursive=True)
    with open(tgt+'/jargs','w') as fh: fh.write('\n'.join(files)+'\n')
    r=subprocess.run(['javac','-J-Xmx3g','--release','17','-nowarn','-Xlint:none','-Xmaxerrs','100000','-encoding','UTF-8','-d',tgt+'/classes','-cp',cp+':'+tgt+'/classes','@'+tgt+'/jargs'],capture_output=True,text=True,cwd=root)
    out=r.stdout+r.stderr
    open(tgt+'/javac.log','w').write(out)
    return r.returncode,out
open(exfile,'w').close()
for it in range(60):
    rc,out=kotlinc()
    if rc!=0:
        files=set()
        for m in re.finditer(r'(?:^|\s)(?:'+re.escape(root)+'/)?src/main/java/([^:\s]+\.(?:kt|java)):\d+:\d+: error',out,re.M): files.add(m.group(1))
        for m in re.finditer(r'^(?:'+re.escape(root)+'/)?src/main/java/([^:\s]+\.(?:kt|java)):\d+:\d+: error',out,re.M): files.add(m.group(1))
        for m in re.finditer(r'^\s+class ([\w.$]+), unresolved supertypes',out,re.M):
            f=find_class_file(m.group(1))
            if f: files.add(f)
        stub_err=re.findall(r'^('+re.escape(root)+'/stubs/\S+):\d+:\d+: error',out,re.M)
        if stub_err: print('STUB ERRORS',stub_err[:5]); sys.exit(1)
        if not files:
            print('kotlinc failed without file errors'); print(out[-3000:]); sys.exit(1)
        add(files,f'iter {it} kotlinc excluded'); continue
    rc,out=javac()
    if rc!=0:
        files=set(re.findall(r'^'+re.escape(root)+'/src/main/java/(\S+\.java):\d+: error',out,re.M))
        if not files: print('javac failed without file errors'); print(out[-3000:]); sys.exit(1)
        add(files,f'iter {it} javac excluded'); continue
    print('PASS at iteration',it); break
