package coroutines

public abstract class JobNode : JobNodeBase(), Incomplete, DisposableHandle {
    /**
     * The job to which this node belongs; [dispose] removes this node from it.
     */
    public lateinit var job: JobSupport

    /**
     * A node always reports itself active and owns no list.
     */
    override val isActive: Boolean get() = true
    override val list: NodeList? get() = null
    /**
     * The job must be assigned first; reading an unset lateinit job throws.
     */
    override fun dispose() { job.removeNode(this) }
    override fun toString() = "${this.getClassSimpleName()}@${this.getHexAddress()}[job@${job.getHexAddress()}]"
}
