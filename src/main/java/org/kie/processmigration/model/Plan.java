package org.kie.processmigration.model;

import io.quarkus.hibernate.orm.panache.PanacheEntityBase;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * A migration plan: moves process instances from a source process to a target process, with a node
 * mapping from source to target.
 */
@Entity
@Getter
@Setter
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@ToString
public class Plan extends PanacheEntityBase {

    @Id
    @GeneratedValue
    private Long id;

    private String name;

    private String description;

    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "containerId", column = @Column(name = "source_container_id")),
            @AttributeOverride(name = "processId", column = @Column(name = "source_process_id"))})
    private ProcessRef source;

    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "containerId", column = @Column(name = "target_container_id")),
            @AttributeOverride(name = "processId", column = @Column(name = "target_process_id"))})
    private ProcessRef target;

    @ElementCollection
    @CollectionTable(name = "plan_mappings", joinColumns = @JoinColumn(name = "plan_id"))
    @MapKeyColumn(name = "source")
    @Column(name = "target")
    private Map<String, String> mappings = new HashMap<>();

    public Plan copy(Plan plan) {
        // Through the getters: the other plan may be a lazy proxy whose own fields are empty. The
        // processes and mappings go into objects of this plan's own: two plans may not share one
        // collection, and a change to one plan's process must not change the other's.
        this.name = plan.getName();
        this.description = plan.getDescription();
        this.source = plan.getSource() == null ? null
                : new ProcessRef().setContainerId(plan.getSource().getContainerId()).setProcessId(plan.getSource().getProcessId());
        this.target = plan.getTarget() == null ? null
                : new ProcessRef().setContainerId(plan.getTarget().getContainerId()).setProcessId(plan.getTarget().getProcessId());
        this.mappings = plan.getMappings() == null ? null : new HashMap<>(plan.getMappings());
        return this;
    }
}
